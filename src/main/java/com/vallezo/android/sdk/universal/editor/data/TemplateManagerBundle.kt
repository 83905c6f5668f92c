/*
 * A singleton whose observable emits itself on one lazily created single-thread scheduler, so work
 * chained onto it runs in order on that thread.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

object TemplateManagerBundle {
    private val rxScheduler by lazy {
        RxScheduler.newSingleThreadManager()
    }

    fun createObservable(): Observable<TemplateManagerBundle> {
        return Observable.just(this).observeOn(observeOn)
    }

    val observeOn: Scheduler
        get() = rxScheduler.observeOn

}
