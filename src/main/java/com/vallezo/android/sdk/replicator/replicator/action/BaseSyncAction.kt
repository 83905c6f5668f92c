/*
 * Caches cluster info per sync action instance. The first request reads the current cluster from
 * ClusterManager and stores it; later requests replay the stored value.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import io.reactivex.rxjava3.core.Observable

abstract class BaseSyncAction<T> : RxBaseAction<T>() {
    var clusterInfo: ClusterInfo? = null
        /**
         * Renaming the JVM getter avoids a signature clash with the explicit getClusterInfo()
         * below.
         */
        @JvmName("clusterInfoValue") get
        private set

    fun getClusterInfo(): ClusterInfo? = clusterInfo

    fun setClusterInfo(clusterInfo: ClusterInfo): ClusterInfo {
        this.clusterInfo = clusterInfo
        return clusterInfo
    }

    /**
     * While the cache is null, every value that currentClusterObservable emits is stored as it
     * passes.
     */
    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        return clusterInfo?.run {
            Observable.just(this)
        } ?: ClusterManager.currentClusterObservable.map {
            setClusterInfo(it)
        }
    }
}
