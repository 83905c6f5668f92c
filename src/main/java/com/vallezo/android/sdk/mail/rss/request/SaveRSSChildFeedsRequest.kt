/*
 * Turns each entry of a parsed ROME feed into a child Feed of the given parent feed and saves the
 * children in one batch through the local feed provider. Each child gets an id hashed from the
 * entry, the parent's uniqueId as parentId, a copy of the parent as its source and a fallback
 * creation time.
 */
package com.vallezo.android.sdk.mail.rss.request

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.extension.FeedExt
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.BaseOpdsRequest
import com.rometools.rome.feed.synd.SyndEntry
import com.rometools.rome.feed.synd.SyndFeed
import org.apache.commons.lang3.StringUtils
import java.util.Date

class SaveRSSChildFeedsRequest(bundle: OpdsBundle,
                               val feed: Feed,
                               val rssFeed: SyndFeed)
    : BaseOpdsRequest(bundle) {

    val result = mutableListOf<Feed>()

    @Throws(CouchbaseLiteException::class)
    override fun execute(bundle: OpdsBundle) {
        saveChildFeeds(rssFeed)
    }

    fun createFeedFromEntry(entry: SyndEntry): Feed = FeedExt.createRSSFromEntry(entry)

    /**
     * Hashes the entry URI, or the link when the URI is blank, so the same entry yields the same
     * id on every refresh. When computeMD5 returns null the id falls back to an empty string.
     */
    fun computeEntryUniqueId(entry: SyndEntry): String {
        return if (StringUtils.isNotBlank(entry.uri)) {
            return FileUtils.computeMD5(entry.uri) ?: ""
        } else {
            FileUtils.computeMD5(entry.link) ?: ""
        }
    }

    @Throws(CouchbaseLiteException::class)
    fun saveChildFeeds(syndFeed: SyndFeed): List<Feed> {
        val entries = syndFeed.entries
        if (entries.isNullOrEmpty()) {
            return emptyList()
        }
        // Entries without their own date take the feed-level published date, or the parent's
        // creation time when the feed has no date.
        val allPublishedDate = FeedExt.getPublishedDate(syndFeed) ?: Date(feed.createdAt)
        val feeds = arrayListOf<Feed>()
        syndFeed.entries.forEachIndexed { _, entry ->
            val childFeed = createFeedFromEntry(entry)
            childFeed.uniqueId = computeEntryUniqueId(entry)
            childFeed.parentId = feed.uniqueId
            childFeed.sourceFrom = feed.clone()
            childFeed.parseCover()
            childFeed.limitDescription()
            if (childFeed.createdAt <= 0) {
                childFeed.createdAt = allPublishedDate.time
            }
            feeds += childFeed
        }
        dbBundle.feedProvider.saveModeList(feeds)
        return feeds
    }
}
