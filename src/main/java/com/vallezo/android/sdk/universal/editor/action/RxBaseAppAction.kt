/*
 * Base class for editor actions that carry an EditorBundle, an optional activity context and
 * cached cluster info.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.app.Activity
import android.content.Context
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference

/**
 * editorBundle is a var, so subclasses and callers can swap the bundle after construction.
 */
abstract class RxBaseAppAction<T>(var editorBundle: EditorBundle) : RxBaseAction<T>() {
    /**
     * Filled only by updateClusterInfoObservable; the private setter stops outside code from
     * changing it.
     */
    var clusterInfo: ClusterInfo? = null
        private set
    /**
     * A weak reference, so a pending action does not keep the activity from being garbage
     * collected; after collection, activityContext and activity become null.
     */
    private var activityContextRef: WeakReference<Context>? = null
    val activityContext: Context?
        get() = activityContextRef?.get()
    val activity: Activity?
        get() = activityContext?.toActivitySafety()

    /**
     * Returns this so the call can be chained before build.
     */
    fun setActivityContext(context: Context): RxBaseAction<T> {
        activityContextRef = WeakReference(context)
        return this
    }

    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        // Copies the var into a local so the null check and the return use the same value.
        val clusterInfo = clusterInfo
        clusterInfo?.let {
            return Observable.just(it)
        }
        // On a cache miss, every emission from the cluster observable overwrites the cache before
        // it is passed on.
        return ClusterManager.getCurrentClusterObservable().map {
            this.clusterInfo = it
            it
        }
    }
}
