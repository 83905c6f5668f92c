/*
 * Builds an Observable that, for each subscription, runs the action on the given scheduler and
 * emits its single result.
 */
package com.vallezo.android.sdk.base.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

open class RxCommonAction<T>(
        private val scheduler: Scheduler,
        private val action: () -> T) : RxBaseAction<T>() {
    public override fun create(): Observable<T> {
 return Observable.just(this).observeOn(scheduler).map {
            action()
        }
    }
}
