/*
 * Counts metadata records whose readingStatus is 1 or 2 and whose recordStatus is 0. The query
 * runs on the database scheduler, and the count is then stored on the bundle on the main UI
 * scheduler.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class QueryReadingBooksCountAction(bundle: DocumentCollectionBundle) :
    BaseAppAction<Long>(bundle) {
    override fun create(): Observable<Long> {
        // The count is written to bundle.readingBooksCount only after switching back to
        // mainUIScheduler, and toInt narrows the Long to an Int.
        return Observable.just(this)
            .observeOn(getDBObserveOn())
            .map { queryReadingBooksCount() }
            .observeOn(mainUIScheduler)
            .doOnNext { bundle.readingBooksCount = it.toInt() }
    }

    /**
     * andWith joins both conditions, so a record must match the in-list and the equality to be
     * counted.
     */
    fun queryReadingBooksCount(): Long {
        val metadataProvider = dbBundle().metadataProvider
        val args = CBQueryArgs()
        return metadataProvider.queryCount(
            args.andWith(
                CouchUtils.inExpression(
                    "readingStatus",
                    listOf(1, 2)
                )
            ).andWith(CouchUtils.equalExpression("recordStatus", 0))
        )
    }

}
