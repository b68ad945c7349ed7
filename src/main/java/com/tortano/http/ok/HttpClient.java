/*
 * Holds one OkHttpClient, created on first use, with the WebkitCookieProxy cookie jar and
 * 30-second connect, read and write timeouts. BaseUrlInterceptor runs on every call. It removes
 * the BaseUrl header and rewrites only the scheme, host and port of the request URL, so the path
 * and query stay as they are.
 */
package com.tortano.http.ok;

import com.tortano.http.cookie.WebkitCookieProxy;
import com.tortano.other.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 共用的 OkHttpClient：WebView 同步的 cookie，按 BaseUrl 请求头（或 app.host 设置）切换服务器
 */
public class HttpClient {

    /** 服务接口在 @Headers 里写的目标服务器，如 "BaseUrl:https://host" */
    private static final String HEADER_BASE_URL = "BaseUrl";
    private static final long TIMEOUT_SECONDS = 30;

    private static volatile HttpClient mHttpClient = null;

    private final OkHttpClient mOkHttpClient;

    private HttpClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(WebkitCookieProxy.getInstance())
                .addInterceptor(new BaseUrlInterceptor())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        if (mHttpClient == null) {
            synchronized (HttpClient.class) {
                if (mHttpClient == null) {
                    mHttpClient = new HttpClient();
                }
            }
        }
        return mHttpClient;
    }

    public OkHttpClient getClient() {
        return mOkHttpClient;
    }

    /**
     * 去掉 BaseUrl 请求头，把请求发到它的 scheme/host/port；设置了 app.host 时一律发到 app.host
     */
    private static final class BaseUrlInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String baseUrl = request.header(HEADER_BASE_URL);
            // A non-empty app.host system property wins over the header. The target then comes
            // from AppConfig.getHostUrl(), and any BaseUrl value is ignored.
            String appHost = System.getProperty("app.host");
            HttpUrl target = null;
            if (appHost != null && !appHost.isEmpty()) {
                target = HttpUrl.parse(AppConfig.getHostUrl());
            } else if (baseUrl != null) {
                target = HttpUrl.parse(baseUrl.trim());
            }
            Request.Builder builder = request.newBuilder().removeHeader(HEADER_BASE_URL);
            // HttpUrl.parse returns null for a value it cannot parse, so such a request keeps its
            // original URL; the header is still removed.
            if (target != null) {
                builder.url(request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build());
            }
            return chain.proceed(builder.build());
        }
    }
}
