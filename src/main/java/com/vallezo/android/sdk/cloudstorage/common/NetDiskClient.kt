/*
 * Per-instance version of the base-URL Retrofit cache. Each instance keeps its own Retrofit and
 * client maps but reuses CloudStorageServiceFactory's resetInterceptors and
 * restoreBuilderFromClient to rebuild clients. Every change goes through storeClient, which
 * rebuilds the Retrofit around the new client and caches both, so later getRetrofit calls see the
 * change.
 */
package com.vallezo.android.sdk.cloudstorage.common

import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.utils.HttpUtils

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

open class NetDiskClient {
    private val retrofitCache = ConcurrentHashMap<String, Retrofit>()
    private val clientCache = ConcurrentHashMap<String, OkHttpClient>() // to hold interceptors

    fun addRetrofitInterceptor(baseUrl: String, interceptor: Interceptor): Retrofit {
        return addRetrofitInterceptor(baseUrl, arrayOf(interceptor))
    }

    fun addRetrofitInterceptor(baseUrl: String, interceptors: Array<Interceptor>): Retrofit {
        storeClient(baseUrl, CloudStorageServiceFactory.resetInterceptors(clientCache[baseUrl], interceptors))
        // storeClient has just stored this key, so the non-null assertion holds.
        return retrofitCache[baseUrl]!!
    }

    private fun storeClient(baseUrl: String, client: OkHttpClient) {
        // Overrides the client createRetrofitBuilder attached; any default client it cached for a
        // new URL is overwritten just below.
        val retrofit = createRetrofitBuilder(baseUrl)
            .client(client).build()
        retrofitCache[baseUrl] = retrofit
        clientCache[baseUrl] = client
    }

    /**
     * With no cached client this starts from HttpUtils' default builder. With one, it starts from
     * a plain builder and copies only interceptors, network interceptors and the old
     * authenticator, which auth then replaces.
     */
    fun addAuthenticator(baseUrl: String, auth: Authenticator) {
        var builder = OkHttpClient.Builder()
        if (clientCache.containsKey(baseUrl).not()) {
            builder = HttpUtils.createOkHttpBuilder()
        }
        CloudStorageServiceFactory.restoreBuilderFromClient(clientCache[baseUrl], builder)
        storeClient(baseUrl, builder.authenticator(auth).build())
    }

    fun addRetrofitTokenHeader(baseUrl: String, tokenKey: String, token: String): Retrofit {
        return addRetrofitInterceptor(baseUrl, TokenHeaderInterceptor(tokenKey, token))
    }

    private fun getOrCreateClient(baseUrl: String): OkHttpClient {
        return if (clientCache.containsKey(baseUrl)) {
            clientCache[baseUrl]!!
        } else {
            val client = HttpUtils.createOkHttpBuilder().build()
            clientCache[baseUrl] = client
            client
        }
    }

    private fun createRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOrCreateClient(baseUrl))
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(FastJsonConverterFactory.create())
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        if (!retrofitCache.containsKey(baseUrl)) {
            val retrofit = createRetrofitBuilder(baseUrl).build()
            retrofitCache[baseUrl] = retrofit
        }
        return retrofitCache[baseUrl]!!
    }
}
