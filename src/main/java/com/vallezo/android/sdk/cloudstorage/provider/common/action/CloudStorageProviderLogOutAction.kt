/*
 * Logs a cloud storage provider out on a work scheduler and then emits that same provider, so
 * subscribers receive the provider after logOut has run.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class CloudStorageProviderLogOutAction(private val cloudStorageProvider: CloudStorageProvider) : RxBaseAction<CloudStorageProvider>() {
    var workScheduler: Scheduler? = null
    /**
     * On first read, copies the manager's observeOn scheduler into workScheduler; a scheduler
     * assigned to workScheduler beforehand is used instead.
     */
    val observeOn: Scheduler
        get() {
            if (workScheduler == null) {
                workScheduler = CloudStorageManager.ourInstance.rxScheduler.observeOn
            }
            return workScheduler!!
        }

    override fun create(): Observable<CloudStorageProvider> {
        return Observable.just(this)
                .observeOn(observeOn)
                .doOnNext { cloudStorageProvider.logOut(appContext) }
                .map { cloudStorageProvider }
    }
}
