/*
 * Loads the feeds matching a caller-supplied query into result and sets result.count to the total
 * number of matches, which can exceed the loaded list when the query has a limit.
 */
package com.vallezo.android.sdk.mail.opds.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.BaseOpdsRequest

class LoadOPDSChildFeedsRequest(bundle: OpdsBundle, feedQuery: CBQueryArgs) : BaseOpdsRequest(bundle) {

    private val query: CBQueryArgs = feedQuery
    var result = FeedResult()

    override fun execute(bundle: OpdsBundle) {
        loadFeeds()
    }

    fun loadFeeds() {
        val feedProvider = dbBundle.feedProvider
        val feeds: List<Feed> = feedProvider.loadModelList(query)
        result.ensureList().addAll(feeds)
        // Int.MAX_VALUE means no limit, so the loaded size is already the total; 12 rows give a
        // count of 12.
        if (query.limit == Int.MAX_VALUE) {
            result.count = feeds.size.toLong()
        } else {
            // The query was limited, so count the total with an unlimited copy.
            result.count = feedProvider.queryCount(query.clone().setLimit(Int.MAX_VALUE))
        }
    }
}
