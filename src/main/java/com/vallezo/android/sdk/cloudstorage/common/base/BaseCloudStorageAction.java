package com.vallezo.android.sdk.cloudstorage.common.base;

import com.vallezo.android.sdk.base.rx.RxBaseAction;
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

public abstract class BaseCloudStorageAction<T> extends RxBaseAction<T> {

    public abstract BaseCloudStorageProvider getProvider();

    private ClusterInfo clusterInfo = null;

    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    public Observable<BaseCloudStorageProvider> createObservable() {
        return getProvider().createObservable();
    }

    /**
     * Fetches the current cluster and stores it in clusterInfo before the provider is emitted,
     * then switches to the provider's observeOn scheduler, so downstream work runs there with
     * clusterInfo already set.
     */
    public Observable<BaseCloudStorageProvider> createObservableWithUpdateClusterInfo() {
        return Observable.just(this)
            .flatMap(action -> updateClusterInfoObservable())
            .observeOn(getObserveOn())
            .map(it -> getProvider());
    }

    /**
     * Each emission overwrites clusterInfo before being passed on.
     */
    public Observable<ClusterInfo> updateClusterInfoObservable() {
        return ClusterManager.INSTANCE.getCurrentClusterObservable()
            .map(it -> {
                clusterInfo = it;
                return it;
            });
    }

    public Observable<BaseCloudStorageProvider> createMultiObservable() {
        return getProvider().createMultiObservable();
    }

    public Scheduler getMultiObserveOn() {
        return getProvider().getMultiObserveOn();
    }

    public Scheduler getObserveOn() {
        return getProvider().getObserveOn();
    }
}
