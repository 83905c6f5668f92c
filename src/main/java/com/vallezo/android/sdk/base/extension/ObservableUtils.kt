/*
 * Builds polling streams that tick a fixed number of times and emit one tick. That tick is the
 * first one where the predicate holds, or the last one if none does. Ticks come from RxJava's
 * computation timer and move to the given scheduler before the test runs.
 */
package com.vallezo.android.sdk.base.extension

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit

object ObservableUtils {

    fun shortPollingOnMainThread(predicate: Predicate<Long>) : Observable<Long> {
        // Five ticks 10 ms apart, so a value comes out within about 50 ms.
        return polling(5, 10, AndroidSchedulers.mainThread(), predicate)
    }

    fun pollingOnMainThread(count: Long, periodMills: Long, predicate: Predicate<Long>) : Observable<Long> {
        return polling(count, periodMills, AndroidSchedulers.mainThread(), predicate)
    }

    fun polling(count: Long, periodMills: Long, filterScheduler: Scheduler, predicate: Predicate<Long>) : Observable<Long> {
        // Emits 1 through count, starting after periodMills. A count of 0 emits nothing, so
        // take(1) never gets a value.
        return Observable.intervalRange(1, count, periodMills, periodMills, TimeUnit.MILLISECONDS)
            .observeOn(filterScheduler)
            .filter(PollingFilter<Long>(predicate, count))
            .take(1)
    }
}
