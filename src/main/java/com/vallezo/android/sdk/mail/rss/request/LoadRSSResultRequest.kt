/*
 * Loads feeds matching a query from the local feed provider into result, along with the total
 * match count used for paging.
 */
package com.vallezo.android.sdk.mail.rss.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.mail.data.FeedResult
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.request.BaseOpdsRequest

class LoadRSSResultRequest(bundle: OpdsBundle,
                           val feedQuery: CBQueryArgs)
    : BaseOpdsRequest(bundle) {

    val result = FeedResult()

    override fun execute(bundle: OpdsBundle) {
        loadFeeds()
    }

    fun loadFeeds() {
        val feedProvider = dbBundle.feedProvider
        val list = feedProvider.loadModelList(feedQuery)
        result.ensureList().addAll(list)
        // An unlimited query already holds every match, so its size is the total; otherwise an
        // unlimited clone is counted, which leaves feedQuery unchanged. For example, limit 20 over
        // 57 matches gives 20 items and a count of 57.
        if (feedQuery.limit == Int.MAX_VALUE) {
            result.count = list.size.toLong()
        } else {
            result.count = feedProvider.queryCount(feedQuery.clone().setLimit(Int.MAX_VALUE))
        }
    }
}
