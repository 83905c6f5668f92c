/*
 * Gets the provider certificate for one key, using the local cache first and the cloud otherwise.
 * create moves the work onto the cluster manager's cloud scheduler. There, loadProviderCertificate
 * returns the cached certificate when it passes the validity check and no cloud reload is forced.
 * Otherwise it waits for the cluster to load and calls loadFromCloud with the current cluster
 * info. loadFromCloud stores the raw response in the cache, then parses its cert field into the
 * emitted result.
 */
package com.vallezo.android.sdk.data.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.data.ProjectConstant
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.data.common.request.GetCertificatesRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVCertificate

import io.reactivex.rxjava3.core.Observable

class LoadCertificatesAction(private val key: String, private val forceFromCloud: Boolean = false ) : RxBaseAction<ProviderCertificate>() {
    companion object {
        private const val DEBUG = false
        /**
         * These are mutable and are matched against key in loadFromCloud to choose the cache key.
         */
        var CLOUD_STORAGE_KEY: String = ProjectConstant.project.loadCertificatesSdkCloudStorageKey
        var SDK_KEY: String = ProjectConstant.project.loadCertificatesSdkKey
    }

    private fun loadFromCache(): ProviderCertificate? {
        return MMKVCertificate.getProviderCertificates(key)
    }

    @Throws(Exception::class)
    private fun loadFromCloud(clusterInfo: ClusterInfo): ProviderCertificate {
        val certificates = GetCertificatesRequest(clusterInfo.loadOnyxCloudDataApiBaseUrl(), key, true).execute()
        Debug.d(LoadCertificatesAction::class.java, "key:" + key + " certificates loaded from cloud")
        // Cloud storage and SDK certificates are cached under fixed keys
        when(key) {
            CLOUD_STORAGE_KEY -> {
                MMKVCertificate.saveProviderCertificates("provider_certificates_key", certificates)
            }
            SDK_KEY -> {
                MMKVCertificate.saveProviderCertificates("sdk_certificates_key", certificates)
            }
            else -> {
                // Any other key is cached under the key itself.
                MMKVCertificate.saveProviderCertificates(key, certificates)
            }
        }
        // The non-null assertion throws when parseObject returns null, and map passes that error
        // to the subscriber.
        return JSONUtils.parseObject(certificates.cert, ProviderCertificate::class.java)!!
    }

    @Throws(Exception::class)
    private fun loadProviderCertificate(): Observable<ProviderCertificate> {
        val certificate = loadFromCache()
        // For example, with forceFromCloud false and a cached certificate that passes isValid, the
        // certificate is returned without a network call. A null or invalid cached value goes to
        // the cloud instead.
        if (!forceFromCloud && certificate != null && ProviderCertificate.isValid(certificate)) {
            return Observable.just(certificate)
        }
        return Observable.just(this)
                .flatMap { ClusterManager.ensureLoadObservable() }
                .map { loadFromCloud(it.curClusterInfo) }
    }

    override fun create(): Observable<ProviderCertificate> {
        return Observable.just(this)
            .observeOn(ClusterManager.getCloudObserveOn())
            .flatMap { loadProviderCertificate() }
    }
}
