/*
 * Turns ROME-parsed feeds and entries into Feed models and resolves download links for them.
 * createFeedFromEntry and createFeedFromRowFeed copy the shared fields. The RSS and OPDS builders
 * call them first, then set sourceType and, for OPDS, the links. findLink underlies both
 * getDownloadUrl and getSavePath, so one index picks the same link in each.
 */
package com.vallezo.android.sdk.mail.extension

import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.mail.data.SubscribePath
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.utils.HtmlTextUtils
import com.vallezo.android.sdk.rome.data.FeedLink
import com.vallezo.android.sdk.rome.utils.RomeUtils
import com.rometools.rome.feed.synd.SyndEntry
import com.rometools.rome.feed.synd.SyndFeed
import java.io.File
import java.util.Date

object FeedExt {

    /**
     * Keeps only non-null names, joined by commas without spaces, so authors A and B give "A,B"; a
     * null list gives an empty string, and the five siblings below work the same way.
     */
    fun getAuthors(rowFeed: SyndFeed): String {
        return rowFeed.authors?.let {
            it.mapNotNull { p -> p.name }.joinToString(",")
        } ?: ""
    }

    fun getCategories(rowFeed: SyndFeed): String {
        return rowFeed.categories?.let {
            it.mapNotNull { c -> c.name }.joinToString(",")
        } ?: ""
    }

    fun getContributors(rowFeed: SyndFeed): String {
        return rowFeed.contributors?.let {
            it.mapNotNull { p -> p.name }.joinToString(",")
        } ?: ""
    }

    fun getAuthors(entry: SyndEntry): String {
        return entry.authors?.let {
            it.mapNotNull { p -> p.name }.joinToString(",")
        } ?: ""
    }

    fun getCategories(entry: SyndEntry): String {
        return entry.categories?.let {
            it.mapNotNull { c -> c.name }.joinToString(",")
        } ?: ""
    }

    fun getContributors(entry: SyndEntry): String {
        return entry.contributors?.let {
            it.mapNotNull { p -> p.name }.joinToString(",")
        } ?: ""
    }

    /**
     * Prefers the trimmed description. Only when that is missing or blank does it return the first
     * content whose tag-stripped, trimmed text is not blank; if none qualifies, it returns an
     * empty string.
     */
    fun extractDescription(entry: SyndEntry): String {
        entry.description?.value?.trim()?.let {
            if (it.isNotBlank()) {
                return it
            }
        }
        entry.contents?.forEach { c ->
            c.value?.let { delTag ->
                val description = HtmlTextUtils.delHTMLTag(delTag).trim()
                if (description.isNotBlank()) {
                    return description
                }
            }
        }
        return ""
    }

    /**
     * An in-range index returns that link, while an out-of-range one, such as 5 with two links,
     * falls back to the first link; null or empty links give null.
     */
    fun Feed.findLink(linkIndex: Int): FeedLink? {
        val links = links
        if (links.isNullOrEmpty()) {
            return null
        }
        links.getOrNull(linkIndex)?.let {
            return it
        }
        return links.firstOrNull()
    }

    fun createFeedFromEntry(entry: SyndEntry): Feed {
        return Feed.createFeed(entry.title, extractDescription(entry), entry.link).also {
            it.authors = getAuthors(entry)
            it.contributors = getContributors(entry)
            it.categories = getCategories(entry)
            // A missing publish date is stored as 0, and pubDate is copied from createdAt so the
            // two match.
            it.createdAt = entry.publishedDate?.time ?: 0
            it.pubDate = it.createdAt
        }
    }

    fun createFeedFromRowFeed(rowFeed: SyndFeed): Feed {
        return Feed.createFeed(rowFeed.title, rowFeed.description, rowFeed.link).also {
            it.authors = getAuthors(rowFeed)
            it.contributors = getContributors(rowFeed)
            it.categories = getCategories(rowFeed)
            it.language = rowFeed.language ?: ""
            it.createdAt = rowFeed.publishedDate?.time ?: 0
            it.pubDate = it.createdAt
        }
    }

    fun createOPDSFromEntry(entry: SyndEntry): Feed {
        return createFeedFromEntry(entry).also {
            // Starts as source type 2 with file type 0; if file links exist they upgrade it to
            // file type 2, otherwise a catalog or navigation href, if found, replaces the entry
            // link.
            it.sourceType = 2
            it.fileType = 0
            RomeUtils.toFeedLinks(RomeUtils.getFileLinks(entry)).let { links ->
                if (links.isNotEmpty()) {
                    it.fileType = 2
                    it.links = links
                } else {
                    RomeUtils.getCatalogOrNavigationLink(entry)?.let { link ->
                        it.link = link.href
                    }
                }
            }
        }
    }

    fun createOPDSFromRowFeed(rowFeed: SyndFeed): Feed {
        return createFeedFromRowFeed(rowFeed).also {
            it.sourceType = 2
            // The row feed's own link is kept; a catalog or navigation link is looked up only when
            // that link is empty.
            if (it.link.isEmpty()) {
                RomeUtils.getCatalogOrNavigationLink(rowFeed.links)?.let { link ->
                    it.link = link.href
                }
            }
        }
    }

    fun createRSSFromEntry(entry: SyndEntry): Feed {
        return createFeedFromEntry(entry).also {
            // Entries get source type 1, while row feeds below get 0.
            it.sourceType = 1
        }
    }

    fun createRSSFromRowFeed(rowFeed: SyndFeed): Feed {
        return createFeedFromRowFeed(rowFeed).also {
            it.sourceType = 0
        }
    }

    fun Feed.getDownloadUrl(linkIndex: Int): String? {
        return findLink(linkIndex)?.href
    }

    fun getPublishedDate(syndFeed: SyndFeed): Date? {
        // Falls back to the first entry's date when the feed has none, and gives null when there
        // are no entries or that entry has no date.
        return syndFeed.publishedDate ?: syndFeed.entries.firstOrNull()?.publishedDate
    }

    fun Feed.getSavePath(linkIndex: Int): File? {
        val link = findLink(linkIndex) ?: return null

        // Rejects the link with a logged error when its MIME type maps to no extension or that
        // extension is not reader-supported.
        val extension = FileExtensionUtils.getExtension(link.type)
        if (extension.isNullOrEmpty()) {
            Debug.e(this::class.java, "Feed[${title}] mimeType invalid: ${link.type}")
            return null
        }

        if (!FileExtensionUtils.getReaderSupportFormatExtension().contains(extension)) {
            Debug.e(this::class.java, "Feed[${title}] unsupported extension: $extension")
            return null
        }

        // An empty title falls back to uniqueId; otherwise the title goes through
        // getValidFileName, and the file sits in the current user's subscribe directory.
        val fileName = if (title.isEmpty()) {
            uniqueId
        } else {
            FileUtils.getValidFileName(title)
        }
        return File(SubscribePath.getCurrentUserSubscribeDir(), "${fileName}.${extension}")
    }

    fun Feed.hasValidDownloadLink(): Boolean {
        val links = links
        if (links.isNullOrEmpty()) {
            return false
        }

        // Returns true at the first link whose MIME type maps to a non-blank extension; unlike
        // getSavePath, it does not check reader support.
        links.forEach { link ->
            val extension = FileExtensionUtils.getExtension(link.type)
            if (extension.isNotBlank()) {
                return true
            }
        }
        return false
    }
}
