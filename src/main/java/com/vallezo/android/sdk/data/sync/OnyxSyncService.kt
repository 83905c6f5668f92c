/*
 * Retrofit declarations for sync-account calls, with every reply wrapped in DataResponse. Two
 * calls carry the token in the authorization header: the gateway request and the channel update.
 * The user check instead sends a single form field.
 */
package com.vallezo.android.sdk.data.sync

import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.sync.bean.ChannelResponseBean
import com.vallezo.android.sdk.data.sync.bean.NoteUsageInfo
import com.vallezo.android.sdk.data.sync.bean.SyncGatewayResponse
import com.vallezo.android.sdk.data.sync.bean.UpdateSyncChannelBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface OnyxSyncService {
    /**
     * The parameter is named userName, but it is sent as the form field "mac". The body is
     * form-encoded as mac=value.
     */
    @FormUrlEncoded
    @POST("users/checkSyncUser")
    fun checkSyncUser(@Field("mac") userName: String?): Call<DataResponse<Boolean>>

    @POST("note/submit")
    fun submitNoteUsageInfo(@Body info: NoteUsageInfo): Call<DataResponse<Any>>

    /**
     * The token is passed into the header as given, with no prefix added here.
     */
    @GET("users/syncToken")
    fun getSyncGateway(@Header("authorization") token: String?): Call<DataResponse<SyncGatewayResponse>>

    @POST("users/updateSyncChannels")
    fun updateSyncChannels(@Header("authorization") token: String?, @Body body: UpdateSyncChannelBody?): Call<DataResponse<ChannelResponseBean>>
}
