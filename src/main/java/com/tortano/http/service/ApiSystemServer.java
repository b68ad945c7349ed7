/*
 * Retrofit declarations for system-level calls: an image upload, a settings fetch, log and error
 * reports, install statistics and feedback. These calls differ in how they send data. The upload
 * uses multipart parts, the log and error calls send plain form maps, and the install, version and
 * feedback calls use a caller-supplied header map plus an encrypted "content" field. Each result
 * is the raw ResponseBody in an RxJava Observable.
 */
package com.tortano.http.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiSystemServer {

    /**
     * Each Part in the list becomes one section of the multipart body.
     */
    @POST("/api/upload/azupload")
    @Multipart
    @Headers({"BaseUrl:https://itsapp.university.example"})
    Observable<ResponseBody> uploadFeedbackImage(@Part List<MultipartBody.Part> parts);

    /**
     * GET request with no parameters; the declared form Content-Type is sent as a header only,
     * since a GET carries no body.
     */
    @GET("/campusapp/wap/default/setting")
    @Headers({"Content-Type:application/x-www-form-urlencoded","BaseUrl:https://itsapp.university.example"})
    Observable<ResponseBody> getAppSettingData();

    /**
     * Each map entry becomes one form field, with its value converted to a string.
     */
    @POST("/api/app/log")
    @FormUrlEncoded
    @Headers({"BaseUrl:https://itsapp.university.example", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ResponseBody> uploadAppInfo(@FieldMap Map<String, Object> map);

    @POST("/api/app/error")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> uploadError(@FieldMap Map<String, Object> map);

    /**
     * This path, and the version path below it, has no "/campusapp" prefix, unlike most paths in
     * these interfaces.
     */
    @POST("/wap/install-stat/insert")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> uploadInstall(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    @POST("/wap/install-stat/version")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> getAppInfoData(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    @POST("/campusapp/wap/feed-back/save")
    @FormUrlEncoded
    @Headers({"Content-type:application/json;charset=UTF-8","BaseUrl:https://itsapp.university.example", "Content-Type:" +
            "application/x-www-form-urlencoded"})
    Observable<ResponseBody> commitFeedback(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);
}
