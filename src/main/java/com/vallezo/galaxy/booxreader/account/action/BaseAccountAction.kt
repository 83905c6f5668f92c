/*
 * Base class for RxJava account actions that caches cluster info and holds a weakly referenced
 * context. ensureClusterInfo returns the cached ClusterInfo when present and otherwise fetches the
 * current one from ClusterManager. updateClusterInfoObservable stores each fetched value through
 * setClusterInfo. Because the context is a WeakReference, getActivityContext and getActivity
 * return null once it has been collected.
 */
package com.vallezo.galaxy.booxreader.account.action

import android.app.Activity
import android.content.Context

import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.galaxy.booxreader.common.data.AppBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.lang.ref.WeakReference

abstract class BaseAccountAction<T> : RxBaseAction<T>() {

    private var clusterInfo: ClusterInfo? = null
    private var activityContext: WeakReference<Context>? = null

    fun ensureClusterInfo(): Observable<ClusterInfo> {
        // While the cache is still null, every call starts its own fetch, so calls made before the
        // first emission each query ClusterManager.
        return clusterInfo?.let { Observable.just(it) } ?: updateClusterInfoObservable()
    }

    fun getActivity(): Activity? = getActivityContext()?.toActivitySafety()

    fun getActivityContext(): Context? = activityContext?.get()

    fun getCloudScheduler(): Scheduler = ClusterManager.cloudObserveOn

    fun getClusterInfo(): ClusterInfo? = clusterInfo

    val observeOn: Scheduler
        get() = AppBundle.docCollectionBundle.observeOn

    /**
     * The returned type is RxBaseAction<T>, so chained calls on the result no longer see this
     * subclass's members.
     */
    fun setActivityContext(context: Context): RxBaseAction<T> = apply {
        this.activityContext = WeakReference(context)
    }

    fun setClusterInfo(clusterInfo: ClusterInfo) = apply {
        this.clusterInfo = clusterInfo
    }

    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        return ClusterManager.getCurrentClusterObservable().doOnNext {
            setClusterInfo(it)
        }
    }
}
