/*
 * Restores the saved cluster list from MMKV storage into ClusterManager, reading storage only
 * while the manager is not yet marked loaded. Each emission carries the action itself rather than
 * the loaded data.
 */
package com.vallezo.android.sdk.data.cluster.action

import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import com.vallezo.android.sdk.data.cluster.model.ClusterList
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVCluster
import com.vallezo.android.sdk.data.utils.MMKVUtils

import io.reactivex.rxjava3.core.Observable

class LoadClusterListAction : BaseClusterAction<LoadClusterListAction>() {
    override fun create(): Observable<LoadClusterListAction> {
        return createObservable().map<LoadClusterListAction> {
            val clusterManager: ClusterManager = it
            if (clusterManager.isLoaded) {
                ClusterUtils.d(this.javaClass, "already loaded")
                return@map this
            }

            val clusterListJson = with(MMKVCluster) { MMKVUtils.getClusterList() }

            var clusterList: ClusterList? = JSONUtils.parseObject<ClusterList>(
                clusterListJson,
                ClusterList::class.java
            )

            // A failed or empty parse falls back to an empty ClusterList, so the checks below
            // never see null.
            if (clusterList == null) {
                clusterList = ClusterList()
            }

            // A blank stored list leaves the manager's existing list untouched.
            if (clusterList.isNotBlank) {
                clusterManager.clusterList = clusterList
            }

            // For a blank list isLoaded stays false, so the next run of this action reads storage
            // again.
            clusterManager.isLoaded = clusterList.isNotBlank

            ClusterUtils.d(this.javaClass, "load custer id: " + clusterList.curClusterId)

            return@map this
        }
    }
}
