/*
 * Builds one shared Retrofit instance on top of the OkHttp client from HttpClient and hands out
 * typed proxies for four service interfaces. The first getInstance call runs the private
 * constructor, which sets the host from AppConfig and creates all four proxies at once, so the
 * getters only return stored references and never build anything.
 */
package com.tortano.http;

import com.tortano.http.ok.HttpClient;
import com.tortano.http.service.ApiBusinessServer;
import com.tortano.http.service.ApiServer;
import com.tortano.http.service.ApiSystemServer;
import com.tortano.http.service.ApiUserServer;
import com.tortano.other.AppConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiRetrofit {

    /**
     * Stays null until the first getInstance call creates the only instance.
     */
    private static ApiRetrofit mApiRetrofit;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiServer mApiServer;
    private ApiUserServer mApiUserServer;
    private ApiSystemServer mApiSystemServer;
    private ApiBusinessServer mApiBusinessServer;

    private ApiRetrofit() {
        mOkHttpClient = HttpClient.getInstance().getClient();
        // Retrofit consults converter factories in the order they are added, so Gson is asked
        // before the scalars converter for each type; the RxJava2 adapter lets service methods
        // return RxJava2 stream types.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getHostUrl())//baseurl必须以/结尾
                .addConverterFactory(GsonConverterFactory.create())// 解析Json
                .addConverterFactory(ScalarsConverterFactory.create())// 解析普通字符串
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 解析RxJava2
                .client(mOkHttpClient)
                .build();
        mApiServer = mRetrofit.create(ApiServer.class);
        mApiUserServer = mRetrofit.create(ApiUserServer.class);
        mApiSystemServer = mRetrofit.create(ApiSystemServer.class);
        mApiBusinessServer = mRetrofit.create(ApiBusinessServer.class);
    }

    public static ApiRetrofit getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops a thread
        // that waited on the lock from building a second instance.
        if (mApiRetrofit == null) {
            synchronized (Object.class) {
                if (mApiRetrofit == null) {
                    mApiRetrofit = new ApiRetrofit();
                }
            }
        }
        return mApiRetrofit;
    }

    public ApiServer getApiServer() {
        return mApiServer;
    }

    public ApiUserServer getApiUserServer() {return mApiUserServer;}

    public ApiSystemServer getApiSystemServer() {return mApiSystemServer;}

    public ApiBusinessServer getApiBusinessServer() {return mApiBusinessServer;}
}
