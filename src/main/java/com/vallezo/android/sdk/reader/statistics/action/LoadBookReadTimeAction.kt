/*
 * Emits, on the shared database scheduler, the reading time the statistics provider returns for
 * the document with the given bookId. It is a single Long, read on subscription.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.reader.ReaderDBBundle

import io.reactivex.rxjava3.core.Observable

class LoadBookReadTimeAction(val bundle: ReaderDBBundle, val bookId: String) :
    OnyxStatisticBaseAction<Long>() {

    override fun create(): Observable<Long> {
        return Observable.just(this)
            .observeOn(dbObserveOn)
            .map { loadBookReadTime() }
    }

    private fun loadBookReadTime(): Long {
        return bundle.onyxStatisticsProvider.loadReadingTimeByDocId(bookId)
    }
}
