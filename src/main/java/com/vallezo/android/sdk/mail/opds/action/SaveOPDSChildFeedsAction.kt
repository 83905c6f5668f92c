/*
 * Saves the entries of a parsed SyndFeed under the given feed through SaveOPDSChildFeedsRequest
 * and emits the resulting feed list.
 */
package com.vallezo.android.sdk.mail.opds.action

import com.vallezo.android.sdk.mail.action.BaseOpdsAction
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.request.SaveOPDSChildFeedsRequest
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.core.Observable

class SaveOPDSChildFeedsAction(private val feed: Feed, private val syndFeed: SyndFeed) : BaseOpdsAction<List<Feed>>() {
    override fun create(): Observable<List<Feed>> {
        // The request is built only at subscription; nothing here marks the feed synced, and
        // errors pass through unchanged.
        return Observable.just(feed)
                .flatMap { loadSavedFeeds() }
    }

    private fun loadSavedFeeds(): Observable<List<Feed>> {
        val p = SaveOPDSChildFeedsRequest(bundle, feed, syndFeed)
        return executeDBRequest(p).map { r -> r.result }
    }
}
