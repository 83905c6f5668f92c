/*
 * Gives statistics actions the database scheduler.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.reader.ReaderDBBundle

import io.reactivex.rxjava3.core.Scheduler

abstract class OnyxStatisticBaseAction<T> : RxBaseAction<T>() {

    /**
     * Read from the shared ReaderDBBundle.instance on each access, not from a subclass's own
     * bundle.
     */
    @get:JvmName("getDBObserveOn")
    val dbObserveOn: Scheduler
        get() = ReaderDBBundle.instance.observeOn
}
