/*
 * Wraps a cloud storage provider in a CloudStorageRecordProvider, keyed by its provider type title
 * and account id, and builds it on the IO scheduler inside an Rx chain.
 */
package com.vallezo.android.sdk.cloudstorage.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class EnsureCloudStorageRecordProviderAction(val provider: BaseCloudStorageProvider):RxBaseAction<CloudStorageRecordProvider>() {

    override fun create(): Observable<CloudStorageRecordProvider> {
        // The emitted action is ignored, so each subscription builds a new wrapper.
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { createRecordProvider() }
    }

    fun createRecordProvider(): CloudStorageRecordProvider {
        return CloudStorageRecordProvider(provider.providerType.title, provider.accountId, provider)
    }
}
