/*
 * Builds and holds the OkHttp client and the Retrofit instance used to call the drive's open API,
 * and runs calls through them with the same error mapping each time. Construction runs initialize,
 * which must build the HTTP client before Retrofit, because Retrofit is bound to that client. The
 * bearer header is fixed when the client is built, so a token change needs updateTokenHeader to
 * rebuild both. Token refresh happens inside the client: an authenticator handles challenged
 * responses and an interceptor handles 403 responses that report an expired token.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.TokenHeaderInterceptor
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunService
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunError
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.common.exception.ContentException
import com.vallezo.android.sdk.data.utils.HttpUtils

import java.net.SocketTimeoutException

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Ali Yun Drive client
 */
class AliYunClient(val provider: AliYunProvider) {
    /**
     * Set by createHttpClient and replaced on each initialize.
     */
    lateinit var httpClient: OkHttpClient
    lateinit var retrofit: Retrofit

    init {
        initialize()
    }

    private fun addGrayTestInterceptor(builder: OkHttpClient.Builder) {
        if (Debug.debug.not()) {
            return
        }
        builder.addInterceptor(GrayTestHeaderInterceptor())
    }

    private fun addTokenHeaderInterceptor(builder: OkHttpClient.Builder) {
        val driveToken = provider.tokenResponse
        // The header is attached only when a valid token exists at build time. Otherwise requests
        // go out without Authorization until the client is rebuilt.
        if (driveToken != null && AliYunTokenResponse.isValid(driveToken)) {
            builder.addInterceptor(TokenHeaderInterceptor("Authorization", provider.bearAccessToken))
        }
    }

    private fun createHttpClient(): OkHttpClient {
        var builder = HttpUtils.createOkHttpBuilder()
            .authenticator(RefreshTokenAuthenticator(provider))
            .addInterceptor(RefreshTokenInterceptor(provider))
        addTokenHeaderInterceptor(builder)
        addGrayTestInterceptor(builder)
        HttpUtils.addLogInterceptor(builder)
        httpClient = builder.build()
        return httpClient
    }

    fun createService(): AliYunService {
        return retrofit.create(AliYunService::class.java)
    }

    @WorkerThread
    fun <T> executeCall(function: (AliYunService) -> Call<T>): Response<T> {
        val response = try {
            function(createService()).execute()
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                throw ContentException.timeoutException()
            }
            throw ContentException.NetworkException(e)
        }
        if (response.isSuccessful.not()) {
            throw AliYunError.parse(response)
        }
        return response
    }

    private fun createRetrofit() {
        // Requests are resolved against the API base path, and bodies are converted with FastJson.
        retrofit = Retrofit.Builder()
            .baseUrl("https://openapi.aliyundrive.com/adrive/v1.0/")
            .client(httpClient)
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
    }

    fun initialize() {
        createHttpClient()
        createRetrofit()
    }

    // when token changed
    fun updateTokenHeader() {
        initialize()
    }

}
