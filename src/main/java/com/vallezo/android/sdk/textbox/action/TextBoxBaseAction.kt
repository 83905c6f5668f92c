/*
 * Base for the text box actions. Each instance lazily creates its own single-thread scheduler
 * manager on first use, and createObservable emits the action itself on that manager's observeOn
 * scheduler.
 */
package com.vallezo.android.sdk.textbox.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class TextBoxBaseAction<T> : RxBaseAction<T>() {

    private val rxSchedulerLazy = lazy { RxScheduler.newSingleThreadManager() }

    fun createObservable(): Observable<TextBoxBaseAction<T>> {
        return Observable.just(this).observeOn(observeOn)
    }

    val observeOn: Scheduler
        get() = getRxScheduler().observeOn

    fun getRxScheduler(): RxScheduler {
        return rxSchedulerLazy.value
    }

}
