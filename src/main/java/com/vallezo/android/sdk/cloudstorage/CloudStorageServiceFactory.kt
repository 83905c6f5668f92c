/*
 * Keeps one Retrofit and one OkHttpClient per base URL in concurrent maps and builds each Retrofit
 * with a string converter and a FastJson converter. getRetrofit and getSpecifyService create these
 * lazily and reuse them. The interceptor and token-header methods rebuild the client by copying
 * the cached client's interceptors, network interceptors and authenticator. They then add the new
 * interceptors and re-cache a fresh Retrofit for that URL. Services created before a rebuild keep
 * the old Retrofit and its client.
 */
package com.vallezo.android.sdk.cloudstorage

import com.vallezo.android.sdk.cloudstorage.common.StringConverterFactory
import com.vallezo.android.sdk.cloudstorage.common.TokenHeaderInterceptor
import com.vallezo.android.sdk.data.common.cloud.v1.FastJsonConverterFactory
import com.vallezo.android.sdk.data.utils.HttpUtils

import java.util.concurrent.ConcurrentHashMap

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

object CloudStorageServiceFactory {
    private val retrofitCache = ConcurrentHashMap<String, Retrofit>()
    private val clientCache = ConcurrentHashMap<String, OkHttpClient>() // to hold interceptors

    fun addRetrofitInterceptor(baseUrl: String, interceptor: Interceptor): Retrofit {
        return addRetrofitInterceptor(baseUrl, arrayOf(interceptor))
    }

    fun addRetrofitInterceptor(baseUrl: String, interceptors: Array<Interceptor>): Retrofit {
        // A null cached client on first use simply means nothing is carried over. The client built
        // here replaces the one createRetrofitBuilder attached, and it also overwrites the default
        // client that createRetrofitBuilder may have cached for an unseen URL.
        val client = resetInterceptors(clientCache[baseUrl], interceptors)
        val retrofit = createRetrofitBuilder(baseUrl)
                    .client(client).build()
        retrofitCache[baseUrl] = retrofit
        clientCache[baseUrl] = client
        return retrofit
    }

    /**
     * Appends in list order, and OkHttp runs application interceptors in that same order.
     */
    fun addInterceptors(builder: OkHttpClient.Builder, interList: List<Interceptor>) {
        if (interList.isEmpty()) {
            return
        }
        interList.forEach { interceptor ->
            builder.addInterceptor(interceptor)
        }
    }

    /**
     * A later call with a new token goes through the same class-based removal in resetInterceptors
     * as any other interceptor.
     */
    fun addRetrofitTokenHeader(baseUrl: String, tokenKey: String, token: String): Retrofit {
        return addRetrofitInterceptor(baseUrl, TokenHeaderInterceptor(tokenKey, token))
    }

    fun addNetworkInterceptors(builder: OkHttpClient.Builder, interList: List<Interceptor>) {
        if (interList.isEmpty()) {
            return
        }
        interList.forEach { interceptor ->
            builder.addNetworkInterceptor(interceptor)
        }
    }

    /**
     * Returns the cached client, or builds a default one from HttpUtils and caches it before
     * returning it.
     */
    fun getOrCreateClient(baseUrl: String): OkHttpClient {
        return if (clientCache.containsKey(baseUrl)) {
            clientCache[baseUrl]!!
        } else {
            val client = HttpUtils.createOkHttpBuilder().build()
            clientCache[baseUrl] = client
            client
        }
    }

    /**
     * Retrofit consults converter factories in the order added, so StringConverterFactory is tried
     * before FastJson for each type.
     */
    private fun createRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOrCreateClient(baseUrl))
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(FastJsonConverterFactory.create())
    }

    /**
     * Builds only when absent, so once addRetrofitInterceptor has replaced the entry, the rebuilt
     * Retrofit is returned from then on.
     */
    fun getRetrofit(baseUrl: String): Retrofit {
        if (!retrofitCache.containsKey(baseUrl)) {
            val retrofit = createRetrofitBuilder(baseUrl).build()
            retrofitCache[baseUrl] = retrofit
        }
        return retrofitCache[baseUrl]!!
    }

    fun <T> getSpecifyService(service: Class<T>, baseUrl: String): T {
        return getRetrofit(baseUrl).create(service)
    }

    fun init(baseUrl: String): Retrofit {
        return getRetrofit(baseUrl)
    }

    /**
     * Only interceptors, network interceptors and the authenticator carry over from the old
     * client; other settings come from a plain OkHttpClient.Builder.
     */
    fun resetInterceptors(okHttpClient: OkHttpClient?, interceptors: Array<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
        okHttpClient?.let { client ->
            restoreBuilderFromClient(client, builder)
            // Removal happens before the new interceptors are added, so they are not themselves
            // removed.
            val removedInterceptors = interceptors.map { interceptor -> interceptor.javaClass }.toTypedArray()
            // remove inter param if match any of it
            HttpUtils.removeInterceptors(builder, *removedInterceptors)
        }
        interceptors.forEach { interceptor ->
            builder.addInterceptor(interceptor)
        }
        // Added after the caller's interceptors, so it sees requests as those interceptors have
        // changed them.
        HttpUtils.addLogInterceptor(builder)
        return builder.build()
    }

    /**
     * A null client leaves the builder untouched.
     */
    fun restoreBuilderFromClient(okHttpClient: OkHttpClient?, builder: OkHttpClient.Builder) {
        okHttpClient?.let { client ->
            addInterceptors(builder, client.interceptors)
            addNetworkInterceptors(builder, client.networkInterceptors)
            // to restore exist authenticator
            builder.authenticator(okHttpClient.authenticator)
        }
    }
}
