/*
 * Retrofit interface for the notifications endpoint, created by the fetch action.
 */
package com.vallezo.galaxy.booxreader.message.cloud

import com.vallezo.galaxy.booxreader.message.data.NotificationsResponse
import retrofit2.Call
import retrofit2.http.GET

interface MessageService {

    @GET("messages/notifyMsg")
    fun getNotifications(): Call<NotificationsResponse>
}
