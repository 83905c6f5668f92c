/*
 * Base class for actions on the statistics database. createOnyxStatisticProviderObservable moves
 * to the observeOn scheduler, which subclasses may override, and then emits the shared provider
 * for later steps.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.db.OnyxStatisticDBBundle
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class OnyxStatisticBaseAction<T> : RxBaseAction<T>() {

    companion object {
        const val BATCH_SIZE = 100
    }

    fun createOnyxStatisticProviderObservable(): Observable<OnyxStatisticProvider> {
        // Work chained after this map runs on the observeOn scheduler.
        return Observable.just(this).observeOn(observeOn).map(ProviderMapper)
    }

    open val observeOn: Scheduler
        get() = OnyxStatisticDBBundle.onyxStatisticScheduler.observeOn

}
