/*
 * Gathers a feed and all its descendants into result, root first. For each feed it asks the feed
 * provider for rows whose parentId equals that feed's uniqueId, then recurses into every non-empty
 * batch of children.
 */
package com.vallezo.android.sdk.mail.opds.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.db.provider.FeedProvider
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.BaseOpdsRequest

class LoadOPDSAllChildFeedsRequest(bundle: OpdsBundle, feed: Feed) : BaseOpdsRequest(bundle) {

    private val rootFeed: Feed = feed
    var result: MutableList<Feed> = ArrayList()

    override fun execute(bundle: OpdsBundle) {
        // The root goes in before any descendant, so result always starts with it.
        result.add(rootFeed)
        collectDescendants(dbBundle.feedProvider, listOf(rootFeed))
    }

    // Recursively adds the children of every feed in parentList, depth-first.
    fun collectDescendants(feedProvider: FeedProvider, parentList: List<Feed>) {
        for (feed in parentList) {
            val children: List<Feed> = feedProvider.loadModelList(
                CBQueryArgs()
                    .andWith(CouchUtils.equalExpression("parentId", feed.uniqueId))
            )
            if (children.isNotEmpty()) {
                result.addAll(children)
                // Each feed's children are appended as a batch before their subtrees are walked.
                // For example, a root with children A and B gives root, A, B, then A's subtree,
                // then B's.
                collectDescendants(feedProvider, children)
            }
        }
    }
}
