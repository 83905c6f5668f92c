package com.vallezo.android.sdk.cloudstorage.common.base

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class BaseCloudStorageAction<T> : RxBaseAction<T>() {

    abstract val provider: BaseCloudStorageProvider

    var clusterInfo: ClusterInfo? = null

    fun createObservable(): Observable<BaseCloudStorageProvider> {
        return provider.createObservable()
    }

    /**
     * Fetches the current cluster and stores it in clusterInfo before the provider is emitted,
     * then switches to the provider's observeOn scheduler, so downstream work runs there with
     * clusterInfo already set.
     */
    fun createObservableWithUpdateClusterInfo(): Observable<BaseCloudStorageProvider> {
        return Observable.just(this)
            .flatMap { action ->
                updateClusterInfoObservable()
            }
            .observeOn(getObserveOn())
            .map {
                provider
            }
    }

    /**
     * Each emission overwrites clusterInfo before being passed on.
     */
    fun updateClusterInfoObservable(): Observable<ClusterInfo> =
        ClusterManager.getCurrentClusterObservable()
            .map {
                clusterInfo = it
                it
            }

    fun createMultiObservable(): Observable<BaseCloudStorageProvider> {
        return provider.createMultiObservable()
    }

    fun getMultiObserveOn(): Scheduler {
        return provider.multiObserveOn
    }

    fun getObserveOn(): Scheduler {
        return provider.observeOn
    }
}
