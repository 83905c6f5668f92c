package com.vallezo.android.sdk.base.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Runs one request on the given scheduler and emits its result.
 */
open class RxSimpleAction<T : Any>(
    private val request: RxBaseRequest<T>,
    private val scheduler: Scheduler
) : RxBaseAction<T>() {

    override fun create(): Observable<T> =
        Observable.just(request).observeOn(scheduler).map { it.execute() }
}
