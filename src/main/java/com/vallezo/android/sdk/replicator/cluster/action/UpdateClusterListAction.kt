/*
 * Refreshes the stored cluster list by asking the current cluster's index servers one by one until
 * one of them returns a non-empty list. A usable response is merged with any extra clusters from a
 * local test file and then saved with SaveClusterListAction. If checkCurClusterId reports true,
 * the account is logged out. The updated flag is the shared state: once it is set, the remaining
 * hosts are skipped. If no host answers, the stream completes without emitting. Results are
 * delivered on the main thread.
 */
package com.vallezo.android.sdk.replicator.cluster.action

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.cluster.ClusterConstant
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import com.vallezo.android.sdk.data.cluster.action.BaseClusterAction
import com.vallezo.android.sdk.data.cluster.action.SaveClusterListAction
import com.vallezo.android.sdk.data.cluster.bean.ClusterBean
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.cluster.request.GetClusterListRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.apache.commons.lang3.StringUtils

class UpdateClusterListAction : BaseClusterAction<UpdateClusterListAction>() {

    /**
     * Set once a response is applied and never reset, so each instance applies at most one
     * server's list.
     */
    private var updated = false
    private var curClusterChanged = false

    override fun create(): Observable<UpdateClusterListAction> {
        return ClusterManager
            .ensureLoadObservable()
            .flatMap { ClusterManager.getCurrentClusterObservable() }
            .flatMap { Observable.fromIterable(ClusterManager.getIndexServerList(it).toList()) }
            .observeOn(ClusterManager.getCloudObserveOn())
            .filter { !isUpdated() }
            .map { executeListRequest(it) }
            .map { handleRequestResult(it) }
            .filter { isUpdated() }
            .flatMap { SaveClusterListAction().build() }
            .flatMap { logoutWhenCurClusterChanged() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun isUpdated(): Boolean = updated

    private fun executeListRequest(indexHost: String): GetClusterListRequest {
        val request = GetClusterListRequest(indexHost)
        request.execute()
        return request
    }

    private fun containsRegion(cloudClusterList: Collection<ClusterInfo>, region: String?): Boolean {
        return cloudClusterList.any { StringUtils.equals(it.region, region) }
    }

    private fun loadFromTestClusterFile(cloudClusterList: Collection<ClusterInfo>): List<ClusterInfo> {
        if (!FileUtils.fileExist(ClusterConstant.TEST_SERVER_FILE)) {
            return emptyList()
        }

        val testServerJson = FileUtils.readContentOfFile(ClusterConstant.TEST_SERVER_FILE)
        val serverInfoList: List<ClusterBean>? =
            JSONUtils.parseObject<List<ClusterBean>>(
                testServerJson,
                object : TypeReference<List<ClusterBean>>() {}
            )
        // Test clusters only fill in regions the cloud list does not already cover
        return serverInfoList
            ?.filter { !containsRegion(cloudClusterList, it.region) }
            ?.map { ClusterInfo.fromClusterBean(it) }
            ?.toList()
            ?: emptyList()
    }


    /**
     * Emits this action whether or not a logout happens, so the chain always ends on the same
     * type.
     */
    private fun logoutWhenCurClusterChanged(): Observable<UpdateClusterListAction> {
        if (!curClusterChanged) {
            return Observable.just(this)
        }
        Debug.w(UpdateClusterListAction::class.java, "logoutWhenCurClusterChanged")
        return LogoutOnyxAccountAction()
            .setLogoutReason(2)
            .build()
            .map { this }
    }

    /**
     * The test-file clusters are computed against the cloud list before being appended, so for
     * example a cloud region "eu" hides a test entry for "eu". The current-cluster check runs only
     * after the merged list has been added.
     */
    private fun applyClusterBeans(clusterBeans: List<ClusterBean>?) {
        if (clusterBeans == null) {
            return
        }
        updated = true
        val clusterList = ClusterManager.getClusterList()
        val cloudClusterList = clusterBeans.map { ClusterInfo.fromClusterBean(it) }.toMutableList()
        cloudClusterList.addAll(loadFromTestClusterFile(cloudClusterList))
        clusterList.addClusterList(cloudClusterList, true)
        curClusterChanged = clusterList.checkCurClusterId(ClusterManager.getCurClusterId())
        ClusterUtils.i(UpdateClusterListAction::class.java, "resolveResult: cluster list updated")
    }

    private fun handleRequestResult(request: GetClusterListRequest): UpdateClusterListAction{
        // A null or empty result is ignored and this is returned unchanged, so the later isUpdated
        // filter discards it.
        request?.takeIf { !request.result.isNullOrEmpty() }?.also {
            applyClusterBeans(request?.result)
        }
        return this
    }
}
