/*
 * Turns the entries of an already-fetched OPDS feed into child Feed records of a given feed and
 * stores them through the feed provider. execute registers an authenticator for the root feed's
 * link, then builds a parser that resolves each entry's links against the parent's link. Every
 * entry is mapped through that parser and tagged with the parent id, the publish time and a source
 * feed. Before saving, stored children with the same unique ids are loaded and deleted, and their
 * link extensions are carried over to new links that have the same href.
 */
package com.vallezo.android.sdk.mail.opds.request

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.extension.FeedExt
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.request.BaseOpdsRequest
import com.vallezo.android.sdk.mail.utils.AuthenticatorUtils
import com.vallezo.android.sdk.rome.data.FeedLink
import com.vallezo.android.sdk.rome.utils.RomeUtils
import com.rometools.rome.feed.synd.SyndEntry
import com.rometools.rome.feed.synd.SyndFeed
import io.reactivex.rxjava3.functions.Function
import org.apache.commons.lang3.StringUtils
import java.util.Date
import java.util.stream.Collectors

class SaveOPDSChildFeedsRequest(bundle: OpdsBundle, private val feed: Feed, private val syndFeed: SyndFeed) : BaseOpdsRequest(bundle) {

    /**
     * Gathers the children saved by each execute call; nothing here clears it, so a second run
     * appends again.
     */
    val result = mutableListOf<Feed>()

    @Throws(CouchbaseLiteException::class)
    override fun execute(bundle: OpdsBundle) {
        addChildFeeds(feed)
    }

    @Throws(CouchbaseLiteException::class)
    private fun fetchChildFeeds(parentFeed: Feed, entryFunction: Function<SyndEntry, Feed>): MutableList<Feed> {
        return updateChildFeeds(parentFeed, entryFunction)
    }

    @Throws(CouchbaseLiteException::class)
    private fun addChildFeeds(feed: Feed) {
        // The authenticator is looked up for the source feed's link, and falls back to this feed
        // when it has no source.
        val parent = feed.sourceFrom ?: feed
        val rootLink = parent.link
        AuthenticatorUtils.addAuthenticatorFromLocal(rootLink)
        result.addAll(fetchChildFeeds(feed, createEntryParser(feed)))
    }

    @Throws(CouchbaseLiteException::class)
    private fun cleanOldFeedLinkInfo(list: List<Feed>): Map<String, FeedLink> {
        // Stored feeds are matched by uniqueId, which comes from the entry link, so a re-parsed
        // entry finds its earlier record.
        val childModels = dbBundle.feedProvider.loadModelList(CBQueryArgs().andWith(
                CouchUtils.inExpression("uniqueId", list.asSequence().map { it.uniqueId }.toList())
        ))

        val existLinks = collectFeedLinksWithExtension(childModels)
        // The old records are deleted before the new ones are saved, so only their link extensions
        // carry forward.
        dbBundle.feedProvider.deleteModelList(childModels)
        return existLinks.toMap { it.href }
    }

    private fun createEntryParser(parentFeed: Feed): Function<SyndEntry, Feed> {
        val rootUrl = parentFeed.link
        return Function { entry ->
            val child = FeedExt.createOPDSFromEntry(entry).apply {
                if (isFolderType()) {
                    // The hash is taken of the raw link before it is resolved against rootUrl, and
                    // a null hash gives an empty id.
                    uniqueId = FileUtils.computeMD5(link) ?: ""
                    link = RomeUtils.combineHref(rootUrl, link)
                } else {
                    // This is also hashed from the first link while it is still unresolved; the
                    // loop below then rewrites each href in place.
                    uniqueId = FileUtils.computeMD5(RomeUtils.getFirstLink(links)) ?: ""
                    links?.forEach {
                        it.href = RomeUtils.combineHref(rootUrl, it.href)
                    }
                    // After resolution the first link becomes the child's main link, or empty when
                    // there is none.
                    link = RomeUtils.getFirstLink(links) ?: ""
                    val coverLink = RomeUtils.getCoverLink(entry)
                    // fall back to the thumbnail when the entry has no cover
                    cover = RomeUtils.combineCoverHref(rootUrl,
                            if (coverLink.isNullOrEmpty()) RomeUtils.getThumbnailLink(entry) else coverLink)
                }
            }
            child
        }
    }

    private fun collectFeedLinksWithExtension(dbFeeds: List<Feed>): MutableList<FeedLink> {
        val existLinks = mutableListOf<FeedLink>()
        dbFeeds.forEach { dbFeed ->
            if (dbFeed.links.isNonBlank()) {
                dbFeed.links!!.forEach { dbLink ->
                    if (StringUtils.isNotBlank(dbLink.extension)) {
                        existLinks.add(dbLink)
                    }
                }
            }
        }
        return existLinks
    }

    @Throws(CouchbaseLiteException::class)
    private fun parseChildFeeds(syndFeed: SyndFeed, parentFeed: Feed, entryFunction: Function<SyndEntry, Feed>): MutableList<Feed> {
        if (syndFeed.entries.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Children point at the parent itself when its fileType is 1, and otherwise at its source
        // feed or at the parent when that is null; for example, a fileType 0 parent with source S
        // gives sourceFrom S.
        val parent = if (parentFeed.fileType == 1) parentFeed else parentFeed.sourceFrom
                ?: parentFeed
        // All children share the feed's published date, or the current time when the feed has
        // none.
        val publishedDate = FeedExt.getPublishedDate(syndFeed) ?: Date()
        // checked empty
        if (syndFeed.entries.isNullOrEmpty()) {
            return mutableListOf()
        }
        val childFeeds: MutableList<Feed> = syndFeed.entries.stream()
                .map { entry ->
                    entryFunction.apply(entry)
                }
                .peek {
                    it.parentId = parentFeed.uniqueId
                    it.createdAt = publishedDate.time
                    it.sourceFrom = parent
                }
                .collect(Collectors.toList())
        // This must run after the parser has set the ids, because old records are matched by
        // uniqueId.
        val existLinks = cleanOldFeedLinkInfo(childFeeds)
        childFeeds.stream()
                .filter { it.links.isNonBlank() }
                .flatMap { it.links!!.stream() }
                .forEach { childLink ->
                    existLinks[childLink.href]?.let {
                        childLink.setExtension(it.extension)
                    }
                }
        return childFeeds
    }

    @Throws(CouchbaseLiteException::class)
    private fun updateChildFeeds(parentFeed: Feed, entryFunction: Function<SyndEntry, Feed>): MutableList<Feed> {
        val childFeeds = mutableListOf<Feed>()
        if (syndFeed.entries.isNullOrEmpty()) {
            return childFeeds
        }
        val syndChildFeeds = parseChildFeeds(syndFeed, parentFeed, entryFunction)
        // Folder entries with an empty link are dropped, while non-folder entries are kept even
        // without a link.
        syndChildFeeds.removeIf { it.isFolderType() && it.link.isEmpty() }
        childFeeds.safeAddAll(syndChildFeeds)
        // Cover parsing and description limiting apply only to non-folder children.
        childFeeds.stream()
                .filter { !it.isFolderType() }
                .peek { it.parseCover() }
                .peek { it.limitDescription() }
                .count()
        dbBundle.feedProvider.saveModeList(childFeeds)
        return childFeeds
    }
}
