/*
 * Declares the Retrofit calls the OneDrive provider makes: Microsoft Graph operations on the
 * signed-in user's drive, the OAuth2 token exchange and a JSON batch call. Each method returns an
 * unexecuted Call, so the caller chooses synchronous or asynchronous execution. Relative paths
 * resolve against the base URL of the Retrofit instance that creates this interface, while @Url
 * methods go to the absolute address passed in. Retrofit rejects a null @Path, @Body or @Url value
 * with an exception when it builds the request, so these nullable parameters still need values.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive

import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.BatchRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.BatchResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveAccount
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveUploadResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverFileInfoBody
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverOperationStatus
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriverUploadSession

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface OneDriveService {
    @GET("me")
    fun getAccount(): Call<OneDriveAccount>

    @GET("me/drive/items/{id}")
    fun fetchFileById(@Path("id") id: String?): Call<OneDriverFileInfo>

    /**
     * The path goes straight after root:, so it should start with a slash: /Docs/a.pdf gives
     * me/drive/root:/Docs/a.pdf.
     */
    @GET("me/drive/root:{path}")
    fun fetchFileByPath(@Path("path") path: String?): Call<OneDriverFileInfo>

    @GET("me/drive/items/{id}/children")
    fun fetchFilesById(@Path("id") id: String?, @QueryMap queryMap: Map<String, Any>?): Call<OneDriverFileInfoBody>

    /**
     * The query is placed inside single quotes, so report gives me/drive/root/search(q='report').
     */
    @GET("me/drive/root/search(q='{name}')")
    fun searchFiles(@Path("name") query: String?, @QueryMap queryMap: Map<String, Any>): Call<OneDriverFileInfoBody>

    @GET("me/drive/root:{path}:/children")
    fun fetchChildrenByPath(@Path("path") path: String?,
                            @QueryMap queryMap: Map<String, Any>?): Call<OneDriverFileInfoBody>

    /**
     * PUTs one byte range to an absolute upload address. Content-Range uses the HTTP form bytes
     * first-last/total, for example bytes 0-327679/1000000, and Content-Length must then be
     * 327680.
     */
    @PUT
    fun upload(@Url url: String?, @Header("Content-Length") contentLength: Long, @Header("Content-Range") contentRange: String?, @Body body: RequestBody?): Call<ResponseBody>

    /**
     * Same form-encoded endpoint as loadToken, but this one sends refresh_token where loadToken
     * sends code. The caller passes grant_type in; it is not fixed here.
     */
    @FormUrlEncoded
    @POST("common/oauth2/v2.0/token")
    fun refreshToken(@Field("client_id") clientId: String?,
                     @Field("redirect_uri") redirectUri: String?,
                     @Field("client_secret") clientSecret: String?,
                     @Field("refresh_token") refreshToken: String?,
                     @Field("grant_type") grantType: String?): Call<OneDriveTokenResponse>

    @FormUrlEncoded
    @POST("common/oauth2/v2.0/token")
    fun loadToken(@Field("client_id") clientId: String?,
                  @Field("redirect_uri") redirectUri: String?,
                  @Field("client_secret") clientSecret: String?,
                  @Field("code") code: String?,
                  @Field("grant_type") grantType: String?): Call<OneDriveTokenResponse>


    @POST("me/drive/items/{parent}/children")
    fun createFolder(@Path("parent") parentId: String?, @Body filedMap: Map<String, Any>?): Call<OneDriverFileInfo>

    @POST("me/drive/root/children")
    fun createRootFolder(@Body filedMap: Map<String, Any>?): Call<OneDriverFileInfo>


    /**
     * Same PATCH endpoint as renameFile, so only the body decides whether the item moves or gets a
     * new name.
     */
    @PATCH("me/drive/items/{id}")
    fun moveFile(@Path("id") id: String?, @Body updateMap: Map<String, Any>): Call<OneDriverFileInfo>

    @POST("me/drive/root:{path}:/createUploadSession")
    fun createUploadSession(@Path("path") path: String?, @Body session: OneDriverUploadSession?): Call<OneDriveUploadResponseBody>


    @POST("me/drive/items/{id}/copy")
    fun copyFile(@Path("id") id: String?, @Body updateMap: Map<String, Any>): Call<ResponseBody>

    @PATCH("me/drive/items/{id}")
    fun renameFile(@Path("id") id: String?, @Body updateMap: Map<String, Any>?): Call<OneDriverFileInfo>

    @DELETE("me/drive/items/{id}")
    fun deleteFile(@Path("id") id: String?): Call<OneDriverFileInfo>

    /**
     * Takes an absolute status address. The matching status strings are OPERATION_STATUS_PROGRESS
     * and OPERATION_STATUS_COMPLETED.
     */
    @GET
    fun getOperationStatus(@Url url: String?): Call<OneDriverOperationStatus>

    /**
     * The backslash stops Kotlin string templating, so the relative path is the literal $batch.
     */
    @POST("\$batch")
    fun batchProcess(@Body request: BatchRequest?): Call<BatchResponse>
}
