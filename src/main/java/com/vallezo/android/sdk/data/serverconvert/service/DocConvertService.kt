/*
 * Retrofit declarations for two generations of conversion calls. The first pairs an async convert
 * with a GET that polls by ticket. The V2 pair starts and queries a cloud task, sending JSON
 * bodies in both directions. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this proxy.
 */
package com.vallezo.android.sdk.data.serverconvert.service

import com.vallezo.android.sdk.data.serverconvert.bean.ConvertRequestBody
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertAsyncResponse
import com.vallezo.android.sdk.data.serverconvert.bean.QueryConvertResultResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DocConvertService {
    @POST("converter/convertAsync/")
    fun docConvertASync(@Body requestBody: ConvertRequestBody): Call<DocConvertAsyncResponse>

    @POST("converter/startCloudConvertTask/")
    fun docConvertV2(@Body convertBean: DocConvertBean): Call<DocConvertResponse>

    /**
     * Retrofit URL-encodes the ticket and appends it as ?ticket=.
     */
    @GET("converter/query")
    fun queryDocConvertResult(@Query("ticket") ticket: String): Call<QueryConvertResultResponse>

    @POST("converter/queryCloudConvertTask/")
    fun queryDocConvertResultV2(@Body queryBean: QueryBean): Call<QueryResponse>
}
