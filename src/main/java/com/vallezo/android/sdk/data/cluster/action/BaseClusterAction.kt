/*
 * Gives cluster actions a shared starting point: each stream begins from the ClusterManager data
 * observable, and subclasses may observe on the scheduler ClusterManager supplies.
 */
package com.vallezo.android.sdk.data.cluster.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.cluster.ClusterManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class BaseClusterAction<T> : RxBaseAction<T>() {
    fun createObservable(): Observable<ClusterManager> {
        return ClusterManager.createDataObservable()
    }

    fun getObserveOn(): Scheduler {
        return ClusterManager.getDataObserveOn()
    }
}
