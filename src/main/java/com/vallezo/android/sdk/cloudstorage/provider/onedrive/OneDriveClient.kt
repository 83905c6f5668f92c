/*
 * Builds the Retrofit clients that call Microsoft Graph for OneDrive. Construction builds a shared
 * OkHttpClient with a refresh-token authenticator and an Authorization header, then the default
 * Retrofit on that client, then an upload Retrofit on a separate client. Services come from
 * whichever Retrofit is current when they are requested.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive

import com.vallezo.android.sdk.cloudstorage.common.TokenHeaderInterceptor
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.RefreshTokenAuthenticator
import com.vallezo.android.sdk.data.common.cloud.service.ServiceCreateArgs
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.utils.HttpUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class OneDriveClient(private val provider: OneDriveProvider) {
    private lateinit var httpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var uploadRetrofit: Retrofit
    init {
        initClients()
    }

    fun getOneDriveService(): OneDriveService {
        return retrofit.create(OneDriveService::class.java)
    }

    /**
     * Builds a new Retrofit on the shared httpClient for every call, so the given base URL is used
     * with the same auth hooks.
     */
    fun getOneDriveService(baseUrl: String): OneDriveService {
        return buildRetrofit(baseUrl).create(OneDriveService::class.java)
    }

    fun buildRetrofit(baseUrl: String): Retrofit {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        retrofitBuilder.client(httpClient).addConverterFactory(FastJsonConverterFactory.create())
        return retrofitBuilder.build()
    }


    private fun bearerToken(token: String?) = "Bearer $token"

    private fun initClients() {
        // Must run before initRetrofit, because buildRetrofit reads the lateinit httpClient and
        // would throw if it were unset.
        initHttpClient()
        initRetrofit()
        initUploadRetrofit()
    }

    private fun initHttpClient() {
        val httpClientBuilder = HttpUtils.createOkHttpBuilder()
        httpClientBuilder.authenticator(RefreshTokenAuthenticator(provider))
        // The access token is read once, when the client is built, so a new token only takes
        // effect after updateTokenHeader.
        httpClientBuilder.addInterceptor(TokenHeaderInterceptor("Authorization", bearerToken(provider.tokenResponse?.accessToken)))
        httpClient = httpClientBuilder.build()
    }

    private fun initRetrofit() {
        retrofit = buildRetrofit("https://graph.microsoft.com/v1.0/")
    }

    private fun initUploadRetrofit() {
        val serviceArgs = ServiceCreateArgs().apply {
            // The upload client's write timeout is set to 60 seconds.
            okHttpWriteTimeoutSecond = 60
        }
        val httpClientBuilder = HttpUtils.createOkHttpBuilder(serviceArgs)
        uploadRetrofit = Retrofit.Builder()
            .baseUrl("https://graph.microsoft.com/v1.0/")
            .client(httpClientBuilder.build())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build()
    }

    fun getOneDriveUploadService(): OneDriveService {
        return uploadRetrofit.create(OneDriveService::class.java)
    }

    /**
     * Rebuilds all three clients, and services created earlier keep their old client and header.
     */
    fun updateTokenHeader() {
        initClients()
    }

}
