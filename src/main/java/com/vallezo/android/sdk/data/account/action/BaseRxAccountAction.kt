/*
 * Base for account actions. It supplies start observables that emit the AccountDataBundle object
 * and move work onto the cloud or data scheduler. Subclasses chain their steps onto these in
 * create(). The cluster info is cached when updateClusterInfoObservable emits.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class BaseRxAccountAction<T> : RxBaseAction<T>() {
    var clusterInfo: ClusterInfo? = null
        private set

    /**
     * The JvmName avoids a JVM clash with the clusterInfo property's generated getClusterInfo
     * getter.
     */
    @JvmName("clusterInfoOrNull")
    fun getClusterInfo(): ClusterInfo? = clusterInfo

    private fun setClusterInfo(clusterInfo: ClusterInfo): ClusterInfo {
        this.clusterInfo = clusterInfo
        return clusterInfo
    }

    open fun createCloudObservable(): Observable<AccountDataBundle> {
        return Observable.just(AccountDataBundle).observeOn(cloudScheduler)
    }

    open fun createDataObservable(): Observable<AccountDataBundle> {
        return Observable.just(AccountDataBundle).observeOn(dataScheduler)
    }

    /**
     * Each read asks ClusterManager again, so a changed cloud scheduler is picked up.
     */
    val cloudScheduler: Scheduler
        get() = ClusterManager.getCloudObserveOn()

    val dataScheduler: Scheduler
        get() = AccountDataBundle.dataObserveOn

    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        // Each emitted cluster is stored on this action before being passed on.
        return ClusterManager.getCurrentClusterObservable().map { setClusterInfo(it) }
    }
}
