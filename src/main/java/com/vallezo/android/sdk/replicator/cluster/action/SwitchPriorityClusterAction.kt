/*
 * Looks up a priority cluster for the user through the current cluster's index servers and, when
 * one is found, makes it current. create() waits for ClusterManager to load and reads the current
 * cluster. When switching is enabled, it runs fetchPriorityCluster, which requests each index host
 * in turn and passes the first non-null result to applyClusterBean. The shared AtomicBoolean
 * isUpdated records that a cluster was applied and stops later hosts from being used. The action
 * emits itself on the main thread.
 */
package com.vallezo.android.sdk.replicator.cluster.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.data.cluster.ClusterConstant
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import com.vallezo.android.sdk.data.cluster.action.BaseClusterAction
import com.vallezo.android.sdk.data.cluster.bean.ClusterBean
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterParma
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.cluster.request.GetPriorityClusterRequest
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.atomic.AtomicBoolean

class SwitchPriorityClusterAction(val user: PriorityClusterParma.ClusterUserInfo, val enableSwitchCluster: Boolean) : BaseClusterAction<SwitchPriorityClusterAction>() {

    /**
     * Set up front when enableSwitchCluster is false, and set by applyClusterBean; once true, the
     * filters in fetchPriorityCluster drop any remaining index hosts.
     */
    var isUpdated: AtomicBoolean = AtomicBoolean(false)
        private set

    override fun create(): Observable<SwitchPriorityClusterAction> {
        return ClusterManager.ensureLoadObservable()
            .flatMap(SwitchPriorityClusterAction.CurrentClusterLoader)
            .doOnNextIf({ !enableSwitchCluster }) { isUpdated.set(true) }
            .flatMapIf({ false == isUpdated.get() }) {
                return@flatMapIf fetchPriorityCluster()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { this }
    }

    /**
     * Runs execute() on the calling thread, which fetchPriorityCluster places on the cloud
     * scheduler; an exception thrown here ends the stream with an error.
     */
    @Throws(Exception::class)
    fun requestPriorityCluster(indexHost: String): GetPriorityClusterRequest {
        val request = GetPriorityClusterRequest(user, indexHost)
        request.execute()
        return request
    }

    fun logMessage(msg: String) {
        ClusterUtils.i(SwitchPriorityClusterAction::class.java, msg)
        LogUtils.file(SwitchPriorityClusterAction::class.java.simpleName, msg)
    }

    fun applyClusterBean(clusterBean: ClusterBean): Observable<SwitchPriorityClusterAction> {
        // Set before the switch starts, so hosts still queued are filtered out.
        isUpdated.set(true)
        // For a test cluster, the bean's region selects the test id, and an unmapped region falls
        // back to TEST_CHINESE_SERVER_ID; otherwise the bean itself becomes the ClusterInfo.
        var clusterInfo = if (ClusterUtils.isTestCluster(ClusterManager.getCurClusterId())) {
            var cluserId = ClusterConstant.TEST_SERVER_CLUSTER_ID_MAP[clusterBean.region]
            if (cluserId == null) {
                cluserId = ClusterConstant.TEST_CHINESE_SERVER_ID
            }

            ClusterInfo.createTestCluster(cluserId)
        } else {
            ClusterInfo.fromClusterBean(clusterBean)
        }

        logMessage("resolveResult: cluster list updated clusterBean:${JSONUtils.toJson(clusterBean)};ClusterUserInfo:${JSONUtils.toJson(user)};enableSwitchCluster:${enableSwitchCluster}")
        // Added before ChangeCurClusterAction runs, so the id it sets as current is already in the
        // list; if that id is already current, no save or logout follows.
        ClusterManager.getClusterList().addCluster(clusterInfo)
        return ChangeCurClusterAction(clusterInfo.clusterId)
            .build()
            .map { return@map this }
     }

    /**
     * Hosts are emitted in list order, and isUpdated is checked both before each request and after
     * it returns, because the thread hop can let a later host pass the first check while an
     * earlier result is still being applied.
     */
    fun fetchPriorityCluster(): Observable<*> {
        return Observable.just(this)
            .flatMap(CurrentClusterFetcher)
            .concatMap(IndexHostEmitter)
            .observeOn(ClusterManager.getCloudObserveOn())
            .filter { !isUpdated.get() }
            .map { indexHost -> requestPriorityCluster(indexHost) }
            .observeOn(this.getObserveOn())
            .filter { !isUpdated.get() }
            .flatMap { request -> handleRequestResult(request) }
    }

    fun handleRequestResult(request: GetPriorityClusterRequest): Observable<SwitchPriorityClusterAction> {
        // A null result leaves isUpdated false, so the next host is tried.
        val clusterBean = request.result
            ?: return Observable.just(this)
        return applyClusterBean(clusterBean)
    }

    private object CurrentClusterLoader : Function<ClusterManager, ObservableSource<out ClusterInfo>> {
        override fun apply(action: ClusterManager): ObservableSource<out ClusterInfo> {
            return ClusterManager.getCurrentClusterObservable()
        }
    }

    private object CurrentClusterFetcher : Function<SwitchPriorityClusterAction, ObservableSource<out ClusterInfo>> {
        override fun apply(action: SwitchPriorityClusterAction): ObservableSource<out ClusterInfo> {
            return ClusterManager.getCurrentClusterObservable()
        }
    }

    /**
     * An empty host list means no request is made.
     */
    private object IndexHostEmitter : Function<ClusterInfo, ObservableSource<out String>> {
        override fun apply(clusterInfo: ClusterInfo): ObservableSource<out String> {
            return Observable.fromIterable(ClusterManager.getIndexServerList(clusterInfo).toList())
        }
    }
}
