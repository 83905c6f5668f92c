/*
 * Declares the Retrofit endpoints for the Baidu Yun drive. They cover token exchange, user lookup,
 * listing, search, metadata queries, folder creation, file operations, chunked upload and streamed
 * download. Each method only builds a Call, and callers execute it and read the typed body. Paths
 * that begin with a slash resolve against the host root of the base URL, while the relative token
 * path resolves under the base path. Methods taking @Url ignore the base URL entirely.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun

import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUploadHostBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUserBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BaiduYunService {

    /**
     * The relative path is appended to the base URL path. Every map entry is sent as a query
     * parameter, so the caller supplies all the token exchange arguments.
     */
    @GET("token")
    fun accessToken(@QueryMap queryMap: Map<String, String>): Call<BaiduYunTokenResponse>

    @GET("/rest/2.0/xpan/nas")
    fun panNasRequest(@Query("method") method: String?): Call<BaiduYunUserBean>

    @FormUrlEncoded
    @POST("/rest/2.0/xpan/file")
    fun panFileRequest(@Query("method") method: String?, @FieldMap argsMap: Map<String, String>): Call<BaiduYunFileResponseBody>

    /**
     * Uploads one chunk to the host named by uploadHost, with the chunk sent as a multipart part.
     * partseq is a non-null Long, so it is always sent.
     */
    @Multipart
    @POST
    fun panSuperFileRequest(@Url uploadHost: String,
                            @Query("access_token") accessToken: String?,
                            @Query("method") method: String?,
                            @Query("type") type: String?,
                            @Query("path") path: String?,
                            @Query("uploadid") uploadId: String?,
                            @Query("partseq") partSeq: Long,
                            @Part file: MultipartBody.Part?): Call<BaiduYunFileResponseBody>

    @POST("/rest/2.0/xpan/file")
    @FormUrlEncoded
    fun createFolder(@Query("method") method: String?, @FieldMap argsMap: Map<String, String>?): Call<BaiduYunFileResponseBody>

    /**
     * The query string fixed in the path is sent as written, and the token, upload id and path are
     * appended as further parameters.
     */
    @GET("/rest/2.0/pcs/file?method=locateupload&appid=YOUR_APP_ID&upload_version=2.0")
    fun uploadHost(@Query("access_token") token: String?, @Query("uploadid") uploadId: String?, @Query("path") path: String?): Call<BaiduYunUploadHostBean>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String?): Call<ResponseBody>

    /**
     * method and opera go in the query string, while async, filelist and ondup go in the form
     * body. filelist carries a JSON array as text.
     */
    @FormUrlEncoded
    @POST("/rest/2.0/xpan/file")
    fun operateFile(@Query("method") method: String?,
                    @Query("opera") operation: String?,
                    @Field("async") isAsync: Int,
                    @Field("filelist") jsonArray: String?,
                    @Field("ondup") onDuplicate: String?): Call<BaiduYunFileResponseBody>

    @GET("/rest/2.0/xpan/file")
    fun fetchFiles(@Query("method") method: String?,
                     @Query("web") web: String?,
                     @Query("dir") dir: String?,
                     @Query("start") offset: Int,
                     @Query("limit") limit: Int,
                     @Query("order") sortBy: String?,
                     @Query("desc") order: String?): Call<BaiduYunFileResponseBody>

    @GET("/rest/2.0/xpan/multimedia")
    fun queryFile(@QueryMap argsMap: Map<String, String>?): Call<BaiduYunFileResponseBody>

    @GET("/rest/2.0/xpan/file")
    fun searchFile(@QueryMap argsMap: Map<String, String>?): Call<BaiduYunFileResponseBody>

}
