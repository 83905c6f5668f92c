/*
 * Emits, on the shared database scheduler, the overall reading time the statistics provider
 * returns. It is a single Long, read when subscribed.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.reader.ReaderDBBundle

import io.reactivex.rxjava3.core.Observable

class LoadTotalReadTimeAction(val bundle: ReaderDBBundle) :
    OnyxStatisticBaseAction<Long>() {

    override fun create(): Observable<Long> {
        return Observable.just(this)
            .observeOn(dbObserveOn)
            .map { loadTotalReadTime() }
    }

    private fun loadTotalReadTime(): Long {
        return bundle.onyxStatisticsProvider.loadReadingTime()
    }

}
