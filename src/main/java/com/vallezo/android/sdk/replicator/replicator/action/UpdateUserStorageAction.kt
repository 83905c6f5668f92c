/*
 * Sends the user's storage update to the cloud and keeps the bean it returns. create() first waits
 * for updateClusterInfoObservable, then switches to the network scheduler and runs updateStorage.
 * recalculate is only read inside updateStorage, so setRecalculate has to be called before
 * anything subscribes.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.bean.UserStorageBean
import com.vallezo.android.sdk.data.account.request.cloud.UpdateUserStorageRequest
import com.vallezo.android.sdk.replicator.KSyncBundle

import io.reactivex.rxjava3.core.Observable

class UpdateUserStorageAction : BaseSyncAction<UpdateUserStorageAction>() {

    private var recalculate = false
    var userStorageBean: UserStorageBean? = null

    override fun create(): Observable<UpdateUserStorageAction> {
        // observeOn puts the blocking request.execute() in updateStorage on
        // KSyncBundle.networkScheduler instead of the thread that emitted the cluster info.
        return updateClusterInfoObservable()
                .observeOn(KSyncBundle.networkScheduler)
                .map { _ -> updateStorage() }
    }

    // Only talks to the cloud when connected over Wi-Fi.
    private fun updateStorage(): UpdateUserStorageAction {
        if (!NetworkUtils.isWifiConnected(ResManager.appContext)) {
            // Without Wi-Fi, userStorageBean keeps its old value, which is null if no request has
            // run yet.
            return this
        }
        val request = UpdateUserStorageRequest()
                .setRecalculate(recalculate)
        // clusterInfo comes from the base class and is read here, after
        // updateClusterInfoObservable has emitted.
        request.setClusterInfo(clusterInfo)
        request.execute()
        userStorageBean = request.userStorageBean
        return this
    }

    fun setRecalculate(recalculate: Boolean): UpdateUserStorageAction {
        this.recalculate = recalculate
        return this
    }
}
