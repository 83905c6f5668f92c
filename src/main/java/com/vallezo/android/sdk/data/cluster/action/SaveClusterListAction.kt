/*
 * Writes ClusterManager's current cluster list to MMKV as JSON, then logs the saved cluster id
 * both to the log and to the log file. Each emission carries the action itself.
 */
package com.vallezo.android.sdk.data.cluster.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVCluster
import com.vallezo.android.sdk.data.utils.MMKVUtils

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.StringUtils

class SaveClusterListAction : BaseClusterAction<SaveClusterListAction>() {
    override fun create(): Observable<SaveClusterListAction> {
        return createObservable().map<SaveClusterListAction> {
            val clusterManager: ClusterManager = it
            val clusterList = clusterManager.getClusterList()
            // A blank id in the list is filled from the manager's curClusterId before serialising,
            // so the stored JSON carries the manager's current id.
            if (StringUtils.isBlank(clusterList.curClusterId)) {
                clusterList.curClusterId = clusterManager.curClusterId
                ClusterUtils.i(this.javaClass, "update clusterId when is empty")
            }
            val clusterListJson = JSONUtils.toJson(clusterList)
            // When toJson returns null nothing is written, yet the log lines below still report a
            // save.
            clusterListJson?.let { with(MMKVCluster) { MMKVUtils.saveClusterList(it) } }
            ClusterUtils.i(this.javaClass, "save clusterId: " + clusterList.curClusterId)
            
            // 添加文件日志记录
            LogUtils.file(
                SaveClusterListAction::class.java.simpleName,
                "save clusterId:" + clusterList.curClusterId
            )

            return@map this
        }
    }
}
