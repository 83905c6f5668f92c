/*
 * Each method returns a Call that the caller must execute or enqueue, resolved against the
 * Retrofit base URL.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.common.data.ResponeData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Feedback submission and the key that log archives are encrypted with.
 */
interface OnyxLogService {
    /**
     * The token goes into Authorization exactly as given, the product into the query string, and
     * params as the request body.
     */
    @POST("feedbacks")
    fun feedbacks(
        @Header("Authorization") bearerToken: String,
        @Query("product") product: String,
        @Body params: FeedbacksParams
    ): Call<DataResponse<String>>

    /**
     * Sends no Authorization header, unlike feedbacks.
     */
    @GET("logs/encryptionKey")
    fun getEncryptionKey(): Call<ResponeData<Any>>
}
