/*
 * Retrofit declarations for the home page, news, app-square, message, search and personal-centre
 * endpoints. Each method POSTs a form whose only field, "content", carries a body the caller has
 * already encrypted, together with a header map the caller supplies. The result is the raw
 * ResponseBody wrapped in an RxJava Observable, so decoding is left to the caller. Every method
 * carries the same BaseUrl header. Each path starts with "/", so Retrofit resolves it from the
 * host root rather than below any path in the base URL.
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

public interface ApiBusinessServer {
    //-------------------首页数据---------------------

    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/index/carouse")
    @FormUrlEncoded
    Observable<ResponseBody> getHomeBanner(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * Same request shape as getHomeBanner, but for the index fixed-app path.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/index/fixed-app")
    @FormUrlEncoded
    Observable<ResponseBody> getHomeFixedApp(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * Asks the news top-list path for the headline items shown on the home page.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/news/top-list")
    @FormUrlEncoded
    Observable<ResponseBody> getHomeNews(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * Uses the tzgg index path; only the path differs from the other home-page calls.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/tzgg/index")
    @FormUrlEncoded
    Observable<ResponseBody> getHomeNotification(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * Index fixed-content path, posted with the same header map and encrypted "content" field as
     * the other index calls.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/index/fixed-content")
    @FormUrlEncoded
    Observable<ResponseBody> getHomeFixedContent(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    //-------------------新闻数据---------------------

    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/news/lists-tag")
    @FormUrlEncoded
    Observable<ResponseBody> getNewsTab(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * news-list path; getNewsTab above uses lists-tag on the same news prefix.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/news/news-list")
    @FormUrlEncoded
    Observable<ResponseBody> getNewsList(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    //-------------------应用数据---------------------

    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/appsquare/wlist")
    @FormUrlEncoded
    Observable<ResponseBody> getModuleWlist(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    /**
     * appsquare tip path, which is a sibling of the wlist call above.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/appsquare/tip")
    @FormUrlEncoded
    Observable<ResponseBody> getModuleTip(@HeaderMap Map<String, Object> header, @Field("content")String encryptedBody);

    //-------------------消息数据---------------------

    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/msg/unread")
    @FormUrlEncoded
    Observable<ResponseBody> getMsgUnReadCount(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    //--------------首页搜索栏数据--------------
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/search/add")
    @FormUrlEncoded
    Observable<ResponseBody> addSearch(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * Reads records from the search prefix; addSearch writes to the same prefix.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/search/get-search-record")
    @FormUrlEncoded
    Observable<ResponseBody> getLastSearch(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    //-------------------个人中心数据---------------------

    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/collect/my-collect")
    @FormUrlEncoded
    Observable<ResponseBody> getMineCollect(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * collect index path; getMineCollect above calls my-collect under the same collect prefix.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/collect/index")
    @FormUrlEncoded
    Observable<ResponseBody> getCenterCollect(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * service hot-service path; the encrypted body is still sent as the "content" form field.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/service/hot-service")
    @FormUrlEncoded
    Observable<ResponseBody> getCenterServer(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * onestop-carouse path, which is separate from the home page's carouse path used by
     * getHomeBanner.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/index/onestop-carouse")
    @FormUrlEncoded
    Observable<ResponseBody> getCenterBanner(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);

    /**
     * user app-info path, posted in the same encrypted-form style as every method here.
     */
    @Headers({"BaseUrl:https://itsapp.university.example"})
    @POST("/campusapp/wap/user/app-info")
    @FormUrlEncoded
    Observable<ResponseBody> getMineInfo(@HeaderMap Map<String, Object> header, @Field("content") String encryptedBody);
}
