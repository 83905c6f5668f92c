/*
 * Declares the note service's REST endpoints for Retrofit, which YNoteClient turns into an
 * implementation for a base URL. Paths begin with a slash, so Retrofit resolves them from the host
 * root. The form-encoded notebook and note calls send oauth_token as a field. The multipart calls
 * and user() take no token argument and depend on the Authorization header the provider registers.
 * Each method returns an unexecuted Call that the caller must run.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote

import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.AccessTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.CreateNoteBookResponse
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNote
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteBook
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteResource
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteUser

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface YNoteService {
    @POST("/yws/open/notebook/all.json")
    @FormUrlEncoded
    fun allNoteBook(@Field("oauth_token") token: String?): Call<List<YNoteBook>>

    /**
     * The first OAuth step. Retrofit leaves out any query parameter whose value is null, and the
     * raw body is returned unparsed.
     */
    @GET("/oauth/authorize2")
    fun authorize(@Query("client_id") consumerKey: String?, @Query("response_type") responseType: String?, @Query("redirect_uri") redirectUri: String?, @Query("state") state: String?, @Query("display") display: String?): Call<ResponseBody>

    @POST("/yws/open/note/create.json")
    @Multipart
    fun createNote(@Part title: MultipartBody.Part?, @Part notebook: MultipartBody.Part?, @Part content: MultipartBody.Part?): Call<YNote>

    @POST("/yws/open/notebook/create.json")
    @FormUrlEncoded
    fun createNoteBook(@Field("oauth_token") token: String?, @Field("name") name: String?): Call<CreateNoteBookResponse>

    @POST("/yws/open/note/delete.json")
    @FormUrlEncoded
    fun deleteNote(@Field("path") path: String?): Call<ResponseBody>

    /**
     * Exchanges the authorization code for a token, with the client secret sent as a query
     * parameter.
     */
    @GET("/oauth/access2")
    fun getAccessToken(@Query("client_id") consumerKey: String?, @Query("client_secret") consumerSecret: String?, @Query("grant_type") grantType: String?, @Query("redirect_uri") redirectUri: String?, @Query("code") code: String?): Call<AccessTokenResponse>

    @POST("/yws/open/note/get.json")
    @FormUrlEncoded
    fun getNoteInfo(@Field("oauth_token") token: String?, @Field("path") path: String?): Call<YNote>

    /**
     * Returns note paths as plain strings; these are the paths getNoteInfo, updateNote and
     * deleteNote take.
     */
    @POST("/yws/open/notebook/list.json")
    @FormUrlEncoded
    fun getNoteList(@Field("oauth_token") token: String?, @Field("notebook") notebook: String?): Call<List<String>>

    @POST("/yws/open/note/update.json")
    @Multipart
    fun updateNote(@Part path: MultipartBody.Part?, @Part content: MultipartBody.Part?): Call<ResponseBody>

    /**
     * The returned YNoteResource describes the uploaded file.
     */
    @POST("/yws/open/resource/upload.json")
    @Multipart
    fun uploadAttachment(@Part file: MultipartBody.Part?): Call<YNoteResource>

    /**
     * Takes no parameters; the account is identified only by the Authorization header.
     */
    @GET("/yws/open//user/get.json")
    fun user(): Call<YNoteUser>
}
