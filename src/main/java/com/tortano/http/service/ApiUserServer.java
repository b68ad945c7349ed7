/*
 * Retrofit declarations for login, token check and logout. Each posts the caller's header map and
 * an already encrypted "content" form field, and returns the raw ResponseBody in an RxJava
 * Observable.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiUserServer {
    /**
     * Login declares only the BaseUrl header, while the check and logout calls also declare
     * content-type headers.
     */
    @POST("/campusapp/wap/app-login/index")
    @FormUrlEncoded
    @Headers({"BaseUrl:https://itsapp.university.example"})
    Observable<ResponseBody> userLogin(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);


    /**
     * Posts to the app-login check path with the same encrypted-form shape as login.
     */
    @POST("/campusapp/wap/app-login/check")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> checkToken(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * Logout posts to the same app-login prefix as login and check.
     */
    @POST("/campusapp/wap/app-login/logout")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> userLogout(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);
}
