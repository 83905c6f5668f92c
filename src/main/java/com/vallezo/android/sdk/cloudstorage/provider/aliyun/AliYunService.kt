/*
 * Declares the Retrofit HTTP endpoints for a cloud drive: OAuth token exchange, drive info, file
 * listing, search, lookup, create, copy, move, rename, delete, and a chunked upload flow. Each
 * method returns an unexecuted Call, so nothing is sent until the caller runs execute or enqueue.
 * Relative paths resolve against the base URL of the Retrofit instance that builds this service.
 * An upload runs in three steps: createUploadSession, then upload, then completeUpload.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun

import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunAccount
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileBase
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileCopy
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileCreate
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileInfo
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileLink
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileListResult
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunFileRename
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunQueryArgs
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunUploadSession

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface AliYunService {
    /**
     * Form-encoded exchange of an authorization code for tokens; grantType must match the code
     * flow the server expects.
     */
    @FormUrlEncoded
    @POST("access_token")
    fun loadToken(@Field("client_id") clientId: String?, @Field("client_secret") clientSecret: String?, @Field("grant_type") grantType: String?, @Field("code") code: String?): Call<AliYunTokenResponse>

    /**
     * Same endpoint as loadToken, but it sends a refresh token in place of a code.
     */
    @FormUrlEncoded
    @POST("access_token")
    fun refreshToken(@Field("client_id") clientId: String?, @Field("client_secret") clientSecret: String?, @Field("grant_type") grantType: String?, @Field("refresh_token") refreshToken: String?): Call<AliYunTokenResponse>
    /**
     * Only this method takes an Authorization header as a parameter, so the caller must pass the
     * full header value.
     */
    @POST("user/getDriveInfo")
    fun getDriveInfo(@Header("Authorization") bearToken: String?): Call<AliYunAccount>

    @POST("openFile/list")
    fun fetchFiles(@Body queryArgs: AliYunQueryArgs?): Call<AliYunFileListResult>

    @POST("openFile/search")
    fun searchFile(@Body queryArgs: AliYunQueryArgs?): Call<AliYunFileListResult>

    @POST("openFile/get")
    fun fetchFileById(@Body body: AliYunFileBase?): Call<AliYunFileInfo>

    @POST("openFile/get_by_path")
    fun fetchFileByPath(@Body body: AliYunFileBase?): Call<AliYunFileInfo>

    /**
     * Shares the create endpoint with createFolder; only the body and response types differ, and
     * the body decides what the server creates.
     */
    @POST("openFile/create")
    fun createUploadSession(@Body session: AliYunUploadSession?): Call<AliYunUploadSession>

    @POST("openFile/create")
    fun createFolder(@Body body: AliYunFileCreate?): Call<AliYunFileInfo>

    @POST("openFile/getDownloadUrl")
    fun getDownloadLink(@Body body: AliYunFileLink?): Call<AliYunFileLink>

    @PUT
    fun upload(@Url url: String?, @Body body: RequestBody?): Call<ResponseBody>

    /**
     * Completes the session opened by createUploadSession once its parts have been PUT, and
     * returns the stored file.
     */
    @POST("openFile/complete")
    fun completeUpload(@Body session: AliYunUploadSession?): Call<AliYunFileInfo>

    @POST("openFile/delete")
    fun deleteFile(@Body body: AliYunFileBase?): Call<AliYunFileBase>

    /**
     * Copy and move take the same AliYunFileCopy body.
     */
    @POST("openFile/copy")
    fun copyFile(@Body body: AliYunFileCopy?): Call<AliYunFileInfo>

    @POST("openFile/move")
    fun moveFile(@Body body: AliYunFileCopy?): Call<AliYunFileInfo>

    @POST("openFile/update")
    fun renameFile(@Body body: AliYunFileRename?): Call<AliYunFileInfo>

    /**
     * Moves the file to the recycle bin, unlike deleteFile, which calls the separate delete
     * endpoint.
     */
    @POST("openFile/recyclebin/trash")
    fun softDeleteFile(@Body body: AliYunFileBase?): Call<AliYunFileBase>
}
