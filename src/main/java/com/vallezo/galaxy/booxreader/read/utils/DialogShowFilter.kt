/*
 * Throttles events on their way to a consumer. The init block subscribes the given consumer to
 * rxFilter with a 300 ms interval. onNext feeds events in, and dispose forwards to
 * rxFilter.dispose.
 */
package com.vallezo.galaxy.booxreader.read.utils

import com.vallezo.android.sdk.base.rx.RxFilter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Ignore rapidly repeated events happened in short time duration.
 */
class DialogShowFilter(onNext: Consumer<Any>) {
    val rxFilter = RxFilter<Any>()

    companion object {
        private const val throttleIntervalMs = 300L
    }

    init {
        rxFilter.subscribeThrottleFirst(throttleIntervalMs, onNext)
    }

    fun onNext(event: Any) {
        rxFilter.onNext(event)
    }

    fun dispose() {
        rxFilter.dispose()
    }
}
