/*
 * Declares Retrofit GET endpoints that fetch certificates by name, a COS STS response, and STS
 * config as a raw string; ServiceFactory.getCertificatesService builds it for a caller-given base
 * URL.
 */
package com.vallezo.android.sdk.data.common.cloud.v1

import com.vallezo.android.sdk.data.common.cos.CosStsResponse
import com.vallezo.android.sdk.data.common.data.Certificates
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface OnyxCertificatesService {

    @GET("certificates/findByNameWithKey")
    fun getCertificates(@Query("name") name: String): retrofit2.Call<Certificates>

    @GET("config/tencent/stss")
    fun getCosStss(): retrofit2.Call<CosStsResponse>

    @GET("config/stss")
    fun getStss(@Header("authorization") token: String): retrofit2.Call<String>

}
