/*
 * Base for the server-convert actions: it caches the cluster info they need, supplies the shared
 * schedulers and posts progress events on an optional EventBus. Subclasses start their chains with
 * ensureClusterInfo, so the first request waits for cluster data and later ones reuse the cached
 * copy.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertProgressEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.greenrobot.eventbus.EventBus

abstract class RxBaseCovertAction<T>(private val bus : EventBus? = null) : RxBaseAction<T>() {

    /**
     * Filled by setClusterInfo, either called directly or with each value the cluster observable
     * emits.
     */
    private var clusterInfo: ClusterInfo? = null

    fun ensureClusterInfo(): Observable<ClusterInfo> {
        // A cached value is emitted at once; otherwise the current cluster stream is used, and
        // each value it emits is cached.
        return clusterInfo?.let {
            Observable.just(it)
        } ?: updateClusterInfoObservable()
    }

    fun getClusterInfo(): ClusterInfo? {
        return clusterInfo
    }

    fun getDocConvertOssManager(): RxOSSManager {
        // Cluster info must be set first; with none, the !! throws NullPointerException.
        val config = OssConfig.docConvertOssConfig(getClusterInfo()!!)
        config.token = AccountDataBundle.accountToken
        return RxOSSManager(config)
    }

    /**
     * JvmName keeps the property getter from clashing on the JVM with getObserveOn(), which has
     * the same signature.
     */
    @get:JvmName("observeOnValue")
    val observeOn: Scheduler get() = getObserveOn()

    fun getObserveOn(): Scheduler {
        return RxScheduler.sharedSingleThreadManager().observeOn
    }

    fun getObserveOnMultiThread(): Scheduler {
        return RxScheduler.sharedMultiThreadManager().observeOn
    }

    fun handleCancel() {
        val event = DocConvertProgressEvent()
        event.status = 204
        postEvent(event)
    }

    fun handleProgress(convertEntry: ConvertEntry, localConvertList: List<ConvertEntry>,
                       networkConvertList: List<ConvertEntry>) {
        val event = DocConvertProgressEvent()
        event.status = 202
        event.taskId = convertEntry.taskId
        event.networkList = networkConvertList.toMutableList()
        event.localList = localConvertList.toMutableList()
        postEventIf(event)
    }

    fun postEvent(event: Any) {
        // When no bus was passed in, events are dropped without any error.
        bus?.post(event)
    }

    fun postEventIf(event: Any) {
        // Progress events stop once the action is disposed; postEvent itself has no such check, so
        // handleCancel still posts.
        if (!isDisposed) {
            postEvent(event)
        }
    }

    fun setClusterInfo(clusterInfo: ClusterInfo): RxBaseAction<T> {
        this.clusterInfo = clusterInfo
        return this
    }

    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        return ClusterManager.currentClusterObservable
                .doOnNext {
                    setClusterInfo(it)
                }
    }

}
