/*
 * Picks links out of ROME feeds and entries by their rel or type attribute, decides whether a feed
 * looks like an OPDS catalog, fills in a missing feed title, and resolves relative hrefs. Type
 * checks go through SyndType.parse. Rel checks compare with Constant tags, ignoring case, by
 * suffix, substring or equality.
 */
package com.vallezo.android.sdk.rome.utils

import com.vallezo.android.sdk.base.extension.isBase64Image
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.rome.data.Constant
import com.vallezo.android.sdk.rome.data.Constant.ACQUISITION_TAG
import com.vallezo.android.sdk.rome.data.Constant.IMAGE_TAG
import com.vallezo.android.sdk.rome.data.Constant.THUMBNAIL_TAG
import com.vallezo.android.sdk.rome.data.FeedLink
import com.vallezo.android.sdk.rome.data.SyndType
import com.rometools.rome.feed.synd.SyndEntry
import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.feed.synd.SyndLink

import java.net.URI

import org.apache.commons.lang3.StringUtils

object RomeUtils {

    fun getCatalogOrNavigationLink(entry: SyndEntry): SyndLink? {
        return getCatalogOrNavigationLink(entry.links)
    }

    fun getAtomXmlLink(links: List<SyndLink>): SyndLink? {
        return links.firstOrNull {
            SyndType.parse(it.type)?.isAtomXml == true
        }
    }

    fun getFileLinks(entry: SyndEntry): List<SyndLink>? {
        return getFileLinks(entry.links)
    }

    /**
     * Matches "acquisition" anywhere in rel, unlike getSyndLink, which needs it as a suffix. An
     * empty input gives null, but input with no match gives an empty list.
     */
    fun getFileLinks(list: List<SyndLink>): List<SyndLink>? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val output = ArrayList<SyndLink>()
        list.forEach {
            if (StringUtils.containsIgnoreCase(it.rel, ACQUISITION_TAG)) {
                output.add(it)
            }
        }
        return output
    }

    fun getCatalogOrNavigationLink(links: List<SyndLink>): SyndLink? {
        return links.firstOrNull {
            SyndType.parse(it.type)?.isCatalogOrNavigation == true
        }
    }

    fun getFileLink(entry: SyndEntry): String? {
        return getLink(entry, ACQUISITION_TAG)
    }

    fun getCoverLink(entry: SyndEntry): String? {
        return getLink(entry, IMAGE_TAG)
    }

    fun getThumbnailLink(entry: SyndEntry): String? {
        return getLink(entry, THUMBNAIL_TAG)
    }
    fun getLink(entry: SyndEntry, suffix: String?): String? {
        return getSyndLink(entry, suffix)?.href
    }

    /**
     * Returns the first link, in list order, whose rel ends with suffix, ignoring case; a link
     * with a null rel matches only a null suffix.
     */
    fun getSyndLink(entry: SyndEntry, suffix: String?): SyndLink? {
        if (entry.links.isNullOrEmpty()) {
            return null
        }
        for (link in entry.links) {
            if (StringUtils.endsWithIgnoreCase(link.rel, suffix)) {
                return link
            }
        }
        return null
    }

    /**
     * Copies each link into a new FeedLink by writing it to JSON and reading it back. The result
     * is never null and stays empty when rowLinks is null.
     */
    fun toFeedLinks(rowLinks: List<SyndLink>?): List<FeedLink> {
        val output = mutableListOf<FeedLink>()
        if (rowLinks.isNonBlank()) {
            rowLinks?.forEach {
                output.safeAdd(JSONUtils.parseObject(JSONUtils.toJson(it), FeedLink::class.java))
            }
        }
        return output
    }

    fun getFirstLink(links: List<FeedLink>?): String? {
        return links?.firstOrNull()?.href
    }

    fun getDescriptionExValue(feed: SyndFeed): String? {
        return feed.descriptionEx?.value
    }

    fun getTitleExValue(feed: SyndFeed): String? {
        return feed.titleEx?.value
    }

    fun ensureFeedTitle(feed: SyndFeed?): SyndFeed? {
        // Runs only when title and the titleEx value both fail isNotBlank. It then copies
        // description, falling back to the descriptionEx value when description is null or empty.
        if (feed != null && !feed.title.isNotBlank() && !getTitleExValue(feed).isNotBlank()) {
            feed.title = feed.description
            if (feed.title.isNullOrEmpty()) {
                feed.title = getDescriptionExValue(feed)
            }
        }
        return feed
    }

    /**
     * A link whose rel equals "self" returns true at once. Otherwise the feed counts as OPDS if
     * any link has a catalog or navigation type, an Atom XML type, or an acquisition rel. Each
     * lookup runs only when the one before finds nothing.
     */
    fun isOPDSFeed(feed: SyndFeed): Boolean {
        val isEmpty = feed.links.isNullOrEmpty()
        if (isEmpty) {
            return false
        }
        feed.links.forEach { syndLink ->
            if (Constant.SELF.safelyEquals(syndLink.rel)) {
                return true
            }
        }
        var syndLink = getCatalogOrNavigationLink(feed.links)
        if (syndLink == null) {
            syndLink = getAtomXmlLink(feed.links)
        }
        if (syndLink == null) {
            syndLink = getFileLinks(feed.links)?.firstOrNull()
        }
        return syndLink != null
    }

    /**
     * A base64 image href comes back as is, without being resolved against baseUrl.
     */
    fun combineCoverHref(baseUrl: String?, href: String?): String {
        if (href.isBase64Image()) {
            return href!!
        }
        return combineHref(baseUrl, href)
    }

    /**
     * A null href gives "" and an empty one stays empty. Any href starting with "http", including
     * "https", is returned unchanged. Others are resolved against baseUrl, so ".../opds/root.xml"
     * with "books.xml" gives ".../opds/books.xml". URI.create fails when baseUrl is null or not a
     * valid URI.
     */
    fun combineHref(baseUrl: String?, href: String?): String {
        if (href.isNullOrEmpty()) {
            return href ?: ""
        }
        if (!href.startsWith("http")) {
            return URI.create(baseUrl).resolve(href).toString()
        }
        return href
    }
}
