/*
 * Runs a database request that saves child feeds of the given feed from the parsed Rome feed, then
 * emits the list that the request exposes as its result.
 */
package com.vallezo.android.sdk.mail.rss.action

import com.vallezo.android.sdk.mail.action.BaseOpdsAction
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.rss.request.SaveRSSChildFeedsRequest
import com.rometools.rome.feed.synd.SyndFeed

import io.reactivex.rxjava3.core.Observable

class SaveRSSChildFeedsAction(val feed: Feed, val rssFeed: SyndFeed) : BaseOpdsAction<List<Feed>>() {

    override fun create(): Observable<List<Feed>> {
        return saveChildFeeds()
    }

    fun saveChildFeeds(): Observable<List<Feed>> {
        return executeDBRequest(SaveRSSChildFeedsRequest(bundle, feed, rssFeed))
            .map(SaveResultMapper)
    }

}
