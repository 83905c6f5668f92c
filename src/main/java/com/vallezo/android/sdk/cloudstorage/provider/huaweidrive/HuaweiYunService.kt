/*
 * Declares the Retrofit endpoints for the drive's REST API: token exchange and refresh, account
 * info, file listing and lookup, folder creation, a two-step upload, and copy, delete and metadata
 * update. Retrofit builds the implementation at runtime, so each method only returns an unexecuted
 * Call that the caller must execute or enqueue. Relative paths resolve against the Retrofit base
 * URL, while the two upload methods take a full URL through @Url. An upload opens a session with
 * createUploadSession and then sends bytes with upload.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive

import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunAccount
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunCopyParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunCreateFolderParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUpdateParam
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUploadSession
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunUploadSessionParam

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface HuaweiYunService {

    /**
     * Exchanges an authorization code for tokens; every argument is sent as a form field in the
     * POST body, and grantType is passed through as given rather than fixed here.
     */
    @FormUrlEncoded
    @POST("token")
    fun loadToken(
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("code") code: String?,
        @Field("redirect_uri") redirectUri: String?
    ): Call<HuaweiYunTokenResponse>

    /**
     * Uses the same token endpoint as loadToken, but sends a refresh token instead of a code and
     * redirect URI.
     */
    @FormUrlEncoded
    @POST("token")
    fun refreshToken(
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("refresh_token") refreshToken: String?
    ): Call<HuaweiYunTokenResponse>

    /**
     * bearToken is sent verbatim as the Authorization header, so the caller supplies any scheme
     * prefix.
     */
    @GET("about?fields=*")
    fun getDriveInfo(@Header("Authorization") bearToken: String): Call<HuaweiYunAccount>

    /**
     * The fixed fields=* query stays in the URL and Retrofit appends the annotated parameters
     * after it; null values are left out of the query, and pageSize defaults to 100.
     */
    @GET("files?fields=*")
    fun fetchFiles(
        @Query("queryParam") queryParam: String? = null,
        @Query("orderBy") orderBy: String? = null,
        @Query("pageSize") pageSize: Int = 100,
        @Query("cursor") cursor: String? = null
    ): Call<HuaweiYunFileListResult>

    @GET("files/{fileId}?fields=*")
    fun getFile(@Path("fileId") fileId: String): Call<HuaweiYunFileListResult.File>

    @POST("files?fields=*")
    fun createFolder(@Body createFolderParam: HuaweiYunCreateFolderParam): Call<HuaweiYunFileListResult.File>

    /**
     * Posts to a caller-supplied absolute URL; the two X-Upload headers give the total byte count
     * and MIME type of the content before any bytes are sent.
     */
    @Headers("Cache-Control:no-cache", "Content-Type:application/json")
    @POST
    fun createUploadSession(
        @Url uploadUrl: String,
        @Body session: HuaweiYunUploadSessionParam,
        @Header("X-Upload-Content-Length") contentLength: Long,
        @Header("X-Upload-Content-Type") mimeType: String
    ): Call<HuaweiYunUploadSession>

    /**
     * Sends one chunk with PUT to the given URL; contentRange is sent as given, e.g. bytes
     * 0-1023/4096 for the first 1024 bytes of a 4096-byte file, and contentLength defaults to 0
     * when no body is passed.
     */
    @PUT
    fun upload(
        @Url uploadUrl: String,
        @Body body: RequestBody? = null,
        @Header("Content-Range") contentRange: String? = null,
        @Header("Content-Length") contentLength: Int = 0
    ): Call<HuaweiYunFileListResult.File>

    @POST("files/{fileId}/copy")
    fun copyFile(@Path("fileId") fileId: String, @Body copyParam: HuaweiYunCopyParam)
            : Call<HuaweiYunFileListResult.File>

    /**
     * Typed as Unit because only the response status is used, not a body.
     */
    @DELETE("files/{fileId}")
    fun deleteFile(@Path("fileId") fileId: String): Call<Unit>

    @PATCH("files/{fileId}?fields=*")
    fun updateFile(@Path("fileId") fileId: String, @Body updateParam: HuaweiYunUpdateParam)
            : Call<HuaweiYunFileListResult.File>
}
