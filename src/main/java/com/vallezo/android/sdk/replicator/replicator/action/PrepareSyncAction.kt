/*
 * Prepares cloud sync by loading the account. When sync is allowed, it then runs three
 * cluster-bound requests on the network scheduler and publishes their results to KSyncBundle on
 * the main thread. The gateway and storage requests are kept in fields by their request methods,
 * so applySyncResults can read them after the chain switches threads. Any failure in the request
 * stage records the error in the sync gateway before the error continues downstream.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.request.cloud.UpdateUserStorageRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.bean.ReplicatorError
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.ReplicatorBean
import com.vallezo.android.sdk.replicator.replicator.request.AddCommonChannelsRequest
import com.vallezo.android.sdk.replicator.replicator.request.GetSyncGatewayRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PrepareSyncAction : BaseSyncAction<PrepareSyncAction>() {

    private var syncGatewayRequest: GetSyncGatewayRequest? = null
    private var userStorageRequest: UpdateUserStorageRequest? = null

    /**
     * With the wifi-only option set, only a wifi connection counts; otherwise any network
     * connection does.
     */
    fun checkNetwork(): Boolean {
        val networkConnected = NetworkUtils.isNetworkConnected(ResManager.getAppContext())
        val wifiConnected = NetworkUtils.isWifiConnected(ResManager.getAppContext())
        return if (MMKVBackup.getCloudSyncWifiOnlyOption().get()) {
            wifiConnected
        } else networkConnected
    }

    override fun create(): Observable<PrepareSyncAction> {
        return Observable.just(this)
                .flatMap { AccountDataBundle.loadOnyxAccountObservable() }
                .flatMap { createSyncObservable() }
    }

    /**
     * Unlike the gateway and storage requests, this request is not kept in a field.
     */
    fun requestCommonChannels(): AddCommonChannelsRequest {
        val request = AddCommonChannelsRequest()
        request.setClusterInfo(getClusterInfo())
        request.execute()
        return request
    }

    fun handleSyncError(throwable: Throwable) {
        KSyncBundle.updateSyncGateway(SyncGateway().setError(throwable.message))
        // Failure status of the note tree; the map is not used further
        val replicatorBean = ReplicatorBean().setStatus(9).setError(ReplicatorError().setMessage(throwable.message).setCode(100))
        val map: MutableMap<String?, ReplicatorBean> = HashMap()
        map["NOTE_TREE"] = replicatorBean
    }

    fun requestSyncGateway(): GetSyncGatewayRequest {
        val request = GetSyncGatewayRequest()
        syncGatewayRequest = request
        request.setClusterInfo(getClusterInfo())
        request.execute()
        return request
    }

    val canSync: Boolean
        get() = AccountDataBundle.canSync() && checkNetwork()

    fun createSyncObservable(): Observable<PrepareSyncAction> {
        // When the account cannot sync or the network rule fails, the action emits itself without
        // touching the cluster or KSyncBundle.
        if (!canSync) {
            return Observable.just(this)
        }
        // Cluster loading and the cluster info update both finish before any request is built.
        return ClusterManager.ensureLoadObservable()
                .flatMap { updateClusterInfoObservable() }
                .observeOn(KSyncBundle.networkScheduler)
                .map { requestCommonChannels() }
                .map { requestSyncGateway() }
                .map { requestUserStorage() }
                .doOnError { handleSyncError(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { applySyncResults() }
    }

    fun applySyncResults(): PrepareSyncAction {
        // Both request fields must already be set by requestSyncGateway and requestUserStorage.
        // The order of steps in createSyncObservable ensures this.
        KSyncBundle.userStorageBean = userStorageRequest!!.userStorageBean
        KSyncBundle.updateSyncGateway(syncGatewayRequest!!.syncGateway)
        return this
    }

    fun requestUserStorage(): UpdateUserStorageRequest {
        val request = UpdateUserStorageRequest()
        userStorageRequest = request
        request.setClusterInfo(getClusterInfo())
        request.execute()
        return request
    }

}
