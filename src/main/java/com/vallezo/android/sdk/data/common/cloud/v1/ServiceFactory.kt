/*
 * Creates Retrofit service proxies and caches the OkHttpClient and Retrofit instances behind them
 * in two concurrent maps, keyed by strings that ServiceCreateArgs derives. Each public getter
 * fills a ServiceCreateArgs with a base URL and flags, then getRetrofit fetches or builds the
 * client first and reuses it for the Retrofit instance. The V1, V2 and document-conversion getters
 * read the base URL from the current cluster and switch on the JSON converter and every
 * interceptor flag. getSpecifyService and its wrappers use a caller-given URL with the args left
 * at their defaults.
 */
package com.vallezo.android.sdk.data.common.cloud.v1

import androidx.annotation.WorkerThread
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.OnyxIndexService
import com.vallezo.android.sdk.data.common.cloud.service.ServiceCreateArgs
import com.vallezo.android.sdk.data.serverconvert.service.DocConvertService
import com.vallezo.android.sdk.data.sync.OnyxSyncService
import com.vallezo.android.sdk.data.utils.HttpUtils
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

object ServiceFactory {

    // Clients and Retrofit instances are cached by the keys derived from ServiceCreateArgs
    private val clientMap : ConcurrentHashMap<String, OkHttpClient> = ConcurrentHashMap()
    private val retrofitMap : ConcurrentHashMap<String, Retrofit> = ConcurrentHashMap()

    private fun getOkHttpClient(args: ServiceCreateArgs): OkHttpClient {
        // computeIfAbsent builds the client through HttpUtils at most once per client key, even
        // with concurrent callers.
        return clientMap.computeIfAbsent(args.clientKey()) {
            HttpUtils.createOkHttpBuilder(args).build()
        }
    }

    private fun getRetrofit(args: ServiceCreateArgs): Retrofit {
        val client = getOkHttpClient(args)
        val key = args.retrofitKey()
        // A cached Retrofit for this key is returned; otherwise one is built over the cached
        // client, stored under the key and returned, with the JSON converter factory added only
        // when the args ask for it.
        return retrofitMap[key] ?: let {
            val builder = Retrofit.Builder().baseUrl(args.baseUrl).client(client)
            if (args.useJsonConverter) {
                builder.addConverterFactory(FastJsonConverterFactory.create())
            }
            val obj = builder.build()
            retrofitMap[key] = obj
            obj
        }
    }

    @WorkerThread
    fun <T> getOnyxApiV1Service(service: Class<T>): T {
        // The base URL comes from the current cluster at call time, so each call reflects a
        // cluster switch made before it.
        val apiV1 = ClusterManager.getCurClusterInfo().loadOnyxApiBaseUrl()
        val args = ServiceCreateArgs(apiV1)
        args.useJsonConverter = true
        args.useTokenInterceptor = true
        args.useApkVersionInterceptor = true
        args.useDeviceInterceptor = true
        args.useLangInterceptor = true
        args.useAuthInterceptor = true
        args.useProjectIdentityInterceptor = true
        return getRetrofit(args).create(service)
    }

    @WorkerThread
    fun <T> getOnyxApiV2Service(service: Class<T>): T {
        val apiV2 = ClusterManager.getCurClusterInfo().loadOnyxApiV2()
        val args = ServiceCreateArgs(apiV2)
        args.useJsonConverter = true
        args.useTokenInterceptor = true
        args.useApkVersionInterceptor = true
        args.useDeviceInterceptor = true
        args.useLangInterceptor = true
        args.useAuthInterceptor = true
        args.useProjectIdentityInterceptor = true
        return getRetrofit(args).create(service)
    }

    /**
     * Every ServiceCreateArgs option stays at its default, so whether a JSON converter or
     * interceptors apply depends on those defaults.
     */
    @WorkerThread
    fun <T> getSpecifyService(service: Class<T>, baseUrl: String): T {
        val args = ServiceCreateArgs(baseUrl)
        return getRetrofit(args).create(service)
    }

    fun loadOnyxApiV1Url(path: String = "") : Observable<String> {
        // The URL is recomputed for each cluster the observable emits, with path appended as plain
        // text, so an empty path gives the bare base URL.
        return ClusterManager.currentClusterObservable.map { it.loadOnyxApiBaseUrl() + path }
    }

    fun loadOnyxApiV2Url(path: String = "") : Observable<String> {
        return ClusterManager.currentClusterObservable.map { it.loadOnyxApiV2() + path }
    }

    val docConvertServiceSync: DocConvertService
        get() {
            val server = ClusterManager.getCurClusterInfo().loadOnyxApiV2()
            val args = ServiceCreateArgs(server)
            args.useJsonConverter = true
            args.useTokenInterceptor = true
            args.useApkVersionInterceptor = true
            args.useDeviceInterceptor = true
            args.useLangInterceptor = true
            args.useAuthInterceptor = true
            args.useProjectIdentityInterceptor = true
            // Same base URL and flags as getOnyxApiV2Service, with the read timeout raised to 600
            // seconds.
            args.okhttpReadTimeoutSecond = 600
            return getRetrofit(args).create(DocConvertService::class.java)
        }

    fun getAccountService(baseUrl: String): CloudAccountService {
        return getSpecifyService(CloudAccountService::class.java, baseUrl)
    }
    fun getCertificatesService(baseUrl: String): OnyxCertificatesService {
        return getSpecifyService(OnyxCertificatesService::class.java, baseUrl)
    }

    fun getSyncService(baseUrl: String): OnyxSyncService {
        return getSpecifyService(OnyxSyncService::class.java, baseUrl)
    }

    fun getIndexService(baseUrl: String): OnyxIndexService {
        return getSpecifyService(OnyxIndexService::class.java, baseUrl)
    }

}
