/*
 * Declares a Retrofit GET on guides that sends each argument as a query parameter and returns a
 * call yielding a ResponeData list of GuideInfo.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.data.common.data.GuideInfo
import com.vallezo.android.sdk.data.common.data.ResponeData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GuideInfoService {

    @GET("guides")
    fun getGuideInfo(@Query("functionId") functionId: String,
                     @Query("version") version: String,
                     @Query("version") lang: String) : Call<ResponeData<List<GuideInfo>>>
}
