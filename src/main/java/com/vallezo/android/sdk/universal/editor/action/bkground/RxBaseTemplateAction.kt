/*
 * Caches one cluster info value per action and fetches it from ClusterManager only when none is
 * held yet. ensureClusterInfo emits the cached value at once; otherwise it defers to
 * updateClusterInfoObservable, whose side effect stores what arrives so later calls skip the
 * fetch. The scheduler and observable factory come from TemplateManagerBundle.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.universal.editor.data.TemplateManagerBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class RxBaseTemplateAction<T> : RxBaseAction<T>() {

    var clusterInfo: ClusterInfo? = null
        private set

    val observeOn: Scheduler
        get() = TemplateManagerBundle.observeOn

    /**
     * Returns the action itself so the setter can be chained while building it.
     */
    fun setClusterInfo(clusterInfo: ClusterInfo): RxBaseTemplateAction<T> {
        this.clusterInfo = clusterInfo
        return this
    }

    fun createObservable(): Observable<TemplateManagerBundle> {
        return TemplateManagerBundle.createObservable()
    }

    fun ensureClusterInfo(): Observable<ClusterInfo> {
        if (clusterInfo != null) {
            return Observable.just(clusterInfo!!)
        }
        return updateClusterInfoObservable()
    }

    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        // Each emitted value overwrites the cache, so a later emission replaces an earlier one.
        return ClusterManager.getCurrentClusterObservable().doOnNext {
            setClusterInfo(it)
        }
    }
}
