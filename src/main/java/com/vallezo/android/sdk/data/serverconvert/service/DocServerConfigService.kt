/*
 * Declares one GET returning SSL server information, used by DocConvertExecutor.getConvertConfig.
 */
package com.vallezo.android.sdk.data.serverconvert.service

import com.vallezo.android.sdk.data.serverconvert.bean.ConvertServerConfigResponse

import retrofit2.Call
import retrofit2.http.GET

interface DocServerConfigService {
    @GET("serverInfos/ssl/")
    fun getSSLSeverInfo(): Call<ConvertServerConfigResponse>
}
