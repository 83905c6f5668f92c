/*
 * Builds the HTTP stack for Baidu pan and runs calls on it. There are two Retrofit clients. The
 * API client's OkHttp client has a refresh interceptor and, only when a valid token exists at
 * build time, an interceptor that adds the token as a query parameter. The upload client has
 * neither interceptor and a longer write timeout. createHttpClient must run before createRetrofit,
 * and updateTokenHeader rebuilds all three so that a new token is used.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.utils

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunService
import com.vallezo.android.sdk.cloudstorage.utils.CloudSyncException
import com.vallezo.android.sdk.data.common.cloud.service.ServiceCreateArgs
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.common.exception.ContentException
import com.vallezo.android.sdk.data.utils.HttpUtils

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class BaiduYunClient(private val provider: BaiduYunProvider) {

    private lateinit var httpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var uploadRetrofit: Retrofit

    init {
        initClients()
    }

    private fun addTokenInterceptor(builder: OkHttpClient.Builder) {
        val token = provider.driveToken
        // The token is read once here. With no valid token, no query-parameter interceptor is
        // added, and the captured value only changes when initClients runs again.
        if (!BaiduYunTokenResponse.isAccessTokenValid(token)) {
            return
        }
        builder.addInterceptor(TokenQueryParamInterceptor(token?.access_token))
    }

    private fun initClients() {
        // This order is required because createRetrofit reads httpClient, and a lateinit property
        // throws if it is read before it is set.
        createHttpClient()
        createRetrofit()
        createUploadRetrofit()
    }

    private fun createHttpClient() {
        val okBuilder: OkHttpClient.Builder =
            HttpUtils.createOkHttpBuilder()
                .addInterceptor(RefreshTokenInterceptor(provider))
        addTokenInterceptor(okBuilder)
        HttpUtils.addLogInterceptor(okBuilder)
        httpClient = okBuilder.build()
    }

    private fun createRetrofit() {
        retrofit = Retrofit.Builder()
            .baseUrl("https://pan.baidu.com")
            .client(httpClient)
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
    }

    private fun createUploadRetrofit() {
        val okBuilderSecond: OkHttpClient.Builder =
            HttpUtils.createOkHttpBuilder(ServiceCreateArgs().apply { okHttpWriteTimeoutSecond = 60 })
        HttpUtils.addLogInterceptor(okBuilderSecond)
        uploadRetrofit = Retrofit.Builder()
            .baseUrl("https://d.pcs.baidu.com")
            .client(okBuilderSecond.build())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
    }

    @WorkerThread
    fun <T> executeCall(function: (BaiduYunService) -> Call<T>): Response<T> {
        var response: retrofit2.Response<T>
        try {
            // execute() is a blocking call, which is why this method is marked for worker threads.
            response = function(getApiService()).execute()
        } catch (e: Exception) {
            // CloudSyncException passes through unchanged, and every other failure is wrapped as a
            // NetworkException.
            if (CloudSyncException.isCloudSyncException(e)) {
                throw e
            } else {
                throw ContentException.NetworkException(e)
            }
        }
        // A non-2xx status becomes a plain Exception, for example "code: 404 message: Not Found
        // Not Found".
        if (!response.isSuccessful()) {
            throw Exception("code: ${response.code()} message: ${response.message()} ${response.raw().message}")
        }
        return response
    }

    fun getApiService(): BaiduYunService {
        // A new proxy is made on each call from the current retrofit, so calls made after
        // updateTokenHeader use the rebuilt client.
        return retrofit.create(BaiduYunService::class.java)
    }

    fun getBaiduYunUploadService(): BaiduYunService {
        return uploadRetrofit.create(BaiduYunService::class.java)
    }

    fun updateTokenHeader() {
        initClients()
    }
}
