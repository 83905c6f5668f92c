/*
 * Wraps a Retrofit service for the drive REST API and runs its calls synchronously, turning
 * transport failures and unsuccessful HTTP responses into exceptions. The OkHttp client gets a
 * token-refresh authenticator and a 401-retrying interceptor, then a bearer header interceptor
 * when the provider's token is valid, then logging. The header value is read from the provider
 * when the client is built. After the token changes, init has to run again, directly or through
 * updateTokenHeader, so later calls carry the new token.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.cloudstorage.common.TokenHeaderInterceptor
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunService
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunError
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.common.exception.ContentException
import com.vallezo.android.sdk.data.utils.HttpUtils

import java.net.SocketTimeoutException

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class HuaweiYunClient(private val provider: HuaweiYunProvider) {

    /**
     * Replaced as a whole on every init; executeCall always uses the instance that is current at
     * the time of the call.
     */
    private lateinit var apiService: HuaweiYunService

    /**
     * Runs in the constructor so apiService is set before any executeCall.
     */
    init {
        init()
    }

    fun init() {
        apiService = createApiService()
    }

    /**
     * Rebuilding the whole client is the only way a new token reaches the header interceptor,
     * whose value is fixed when it is created.
     */
    fun updateTokenHeader() {
        init()
    }

    private fun addTokenInterceptor(builder: OkHttpClient.Builder) {
        val token = provider.tokenResponse
        // Without a valid token, no Authorization header is added, and requests depend on the
        // refresh authenticator and interceptor reacting to a 401.
        if (token != null && HuaweiYunTokenResponse.isValid(token)) {
            builder.addInterceptor(TokenHeaderInterceptor("Authorization", provider.bearAccessToken))
        }
    }

    private fun createApiService(): HuaweiYunService {
        val client = createHttpClient()
        return Retrofit.Builder()
            .baseUrl("https://driveapis.cloud.huawei.com.cn/drive/v1/")
            .client(client)
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
            .create(HuaweiYunService::class.java)
    }

    private fun createHttpClient(): OkHttpClient {
        // The refresh interceptor is added before the token header interceptor, so it runs outside
        // it and sees the response from the rest of the chain.
        val httpClientBuilder = HttpUtils.createOkHttpBuilder()
            .authenticator(RefreshTokenAuthenticator(provider))
            .addInterceptor(RefreshTokenInterceptor(provider))
        addTokenInterceptor(httpClientBuilder)
        HttpUtils.addLogInterceptor(httpClientBuilder)
        return httpClientBuilder.build()
    }

    @WorkerThread
    @Throws(Exception::class)
    fun <T> executeCall(function: (HuaweiYunService) -> Call<T>): Response<T> {
        val response: Response<T>
        try {
            // execute() blocks the calling thread until the response arrives, which is why the
            // method is marked WorkerThread.
            response = function(apiService).execute()
        } catch (e: Exception) {
            // A timeout gets its own exception, and every other failure is wrapped as
            // NetworkException; an HTTP error status does not throw here.
            if (e is SocketTimeoutException) {
                throw ContentException.timeoutException()
            }
            throw ContentException.NetworkException(e)
        }
        // A 2xx response is returned as is; anything else, such as a 404, is turned into the error
        // from HuaweiYunError.parse and thrown.
        if (!response.isSuccessful) {
            throw HuaweiYunError.parse(response)
        }
        return response
    }
}
