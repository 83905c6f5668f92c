/*
 * Declares the Retrofit HTTP endpoints for subscriptions, folders, web pages, favourites, read
 * records and OPML import. Each method returns an unexecuted Call that the caller must run, either
 * synchronously or by enqueueing it. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the service. Each endpoint returns either a ResponseData wrapper or a bare
 * ResultCode.
 */
package com.vallezo.android.sdk.mail.service

import com.vallezo.android.sdk.data.account.bean.ResponseData
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.common.data.SelectionModel
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.data.FeedTemplateResult
import com.vallezo.android.sdk.mail.data.FolderTreeEntry
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.model.ReadRecord
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SubscriptionService {

    @POST("subscribe/url")
    fun createFeed(@Body feed: Feed): Call<ResponseData<Feed>>

    @POST("subscribe/folder")
    fun createFolder(@Body feed: Feed): Call<ResponseData<Feed>>

    /**
     * Every map entry becomes a query parameter, so the caller decides which parameters are sent.
     */
    @GET("subscribe/list")
    fun getMySubscriptions(@QueryMap queryMap: MutableMap<String, String>): Call<ResponseData<FeedResult>>

    @GET("subscribe/index")
    fun getMySubSource(@QueryMap queryMap: MutableMap<String, String>): Call<ResponseData<FeedResult>>

    @GET("subscribe/public/list")
    fun getPublicSubscriptions(@QueryMap queryMap: MutableMap<String, String>): Call<ResponseData<FeedResult>>

    @GET("rsses/one/detail")
    fun getSourceFeed(@Query("id") id: String): Call<ResponseData<Feed>>

    @GET("webpage/list")
    fun getWebPageList(@QueryMap queryMap: MutableMap<String, String>): Call<ResponseData<FeedResult>>

    /**
     * The argument is sent as the sourceType query parameter, whatever its parameter name says.
     */
    @GET("webpage/folder/tree")
    fun loadFolderTree(@Query("sourceType") needRoot: Int): Call<ResponseData<List<FolderTreeEntry>>>

    @GET("favs")
    fun getMyFavFeeds(@QueryMap queryMap: MutableMap<String, String>): Call<ResponseData<FeedResult>>

    @POST("favs")
    fun addFavFeed(@Body feed: Feed): Call<ResponseData<Feed>>

    /**
     * The id is substituted into the path, and Retrofit URL-encodes it.
     */
    @DELETE("favs/{id}")
    fun delFavFeed(@Path("id") id: String): Call<ResponseData<Feed>>

    /**
     * The selection map is sent as the request body through the configured converter, not as query
     * parameters.
     */
    @POST("favs/device/del")
    fun batchDelFavFeed(@Body selectedMap: MutableMap<String, SelectionModel<String>>): Call<ResultCode>

    /**
     * Form-encoded, so sourceType travels as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("rsses/get/readRecord")
    fun getReadRecord(@Field("sourceType") sourceType: Int): Call<ResponseData<ReadRecord>>

    /**
     * The annotation names no part, so the argument must be a ready MultipartBody.Part that the
     * caller builds with the file content.
     */
    @Multipart
    @POST("rsses/opml/import")
    fun importOPML(@Part file: MultipartBody.Part): Call<ResultCode>

    @GET("urlParses")
    fun getFeedTemplate(@Query("host") host: String): Call<ResponseData<FeedTemplateResult>>

    /**
     * Unlike getReadRecord, the record is sent as a converter-serialized body rather than as form
     * fields.
     */
    @POST("rsses/set/readRecord")
    fun setReadRecord(@Body queryMap: Map<String, Any>): Call<ResultCode>

    /**
     * Both id and parent go as form fields.
     */
    @FormUrlEncoded
    @POST("subscribe/sub")
    fun subscribe(@Field("id") id: String, @Field("parent") parent: String): Call<ResponseData<Feed>>

    @FormUrlEncoded
    @POST("subscribe/unSub")
    fun unsubscribe(@Field("id") uniqueId: String): Call<ResponseData<Feed>>

    @POST("webpage/file/move")
    fun moveWebFolder(@Body modifyModel: Map<String, Any>): Call<ResultCode>

    @POST("webpage/rename")
    fun renameWebFolder(@Body modifyModel: Map<String, Any>): Call<ResultCode>

    @POST("subscribe/rename")
    fun renameCategoryFolder(@Body modifyModel: Map<String, Any>): Call<ResultCode>

    @POST("webpage/bat/del")
    fun deleteWebFolder(@Body deleteModel: Map<String, Any>): Call<ResultCode>

    @POST("webpage/file/device/move")
    fun batchMoveWebPage(@Body batchMoveModel: Map<String, Any>): Call<ResultCode>

    @POST("webpage/bat/device/del")
    fun batchDeleteWebPage(@Body batchDeleteModel: MutableMap<String, SelectionModel<String>>): Call<ResultCode>

}
