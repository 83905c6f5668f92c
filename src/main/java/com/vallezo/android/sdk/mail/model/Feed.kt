/*
 * Feed holds a feed entry, web page, file or folder as a replicated model that is written and read
 * through fastjson2. The integer codes in the companion classify an entry by file type, source
 * type, public or custom origin, subscription and read state, and the is* predicates compare
 * fields against those codes. Fields and getters marked with serialize and deserialize false are
 * skipped by fastjson2, so they exist only in memory. createFeed builds a web page entry.
 * ensurePubDate and parseCover fill in derived values when they are still empty.
 */
package com.vallezo.android.sdk.mail.model

import androidx.annotation.WorkerThread
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.mail.utils.HtmlTextUtils
import com.vallezo.android.sdk.rome.data.FeedLink
import org.apache.commons.lang3.StringUtils
import java.util.Date

open class Feed : BaseReplicatorModel(), Cloneable {

    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_WEBPAGE = 1
        const val TYPE_FILE = 2

        /**
         * This second set of codes reuses 0 and 1 from the file type codes, but it is compared
         * against publicFeed and not fileType, as isPublicFeed shows.
         */
        const val TYPE_CUSTOM = 0
        /**
         * 公共RSS源类型(public)
         */
        const val TYPE_PUBLIC = 1
        /**
         * 公共自定义RSS源类型(public_custom)
         */
        const val TYPE_PUBLIC_CUSTOM = 10

        const val SUBSCRIBED: Int = 1
        const val UNSUBSCRIBED: Int = 0

        const val SOURCE_TYPE_RSS: Int = 0
        const val SOURCE_TYPE_WEB: Int = 1
        const val SOURCE_TYPE_OPDS: Int = 2
        const val SOURCE_TYPE_RSS_OR_OPDS: Int = 20
        /**
         * The local source codes carry on from 3, after the three single remote codes, so neither
         * group reuses another's value.
         */
        const val LOCAL_SOURCE_TYPE_FAV: Int = 3
        const val LOCAL_SOURCE_TYPE_ALL: Int = 4
        const val LOCAL_SOURCE_TYPE_SEARCH: Int = 5

        // 自定义和公共RSS源
        const val FROM_CUSTOM_FEED: Int = 0
        const val FROM_PUBLIC_FEED: Int = 1
        const val FROM_BOTH_FEED: Int = 10

        const val HAVE_READ = 1
        const val UNREAD = 0

        const val DESCRIPTION_LENGTH_LIMIT = 150
        const val SKIP_DESCRIPTION_LENGTH_LIMIT = true
        const val ELLIPSIS_NORMAL = "…"

        /**
         * Null arguments become empty strings because the text fields are non-null, so
         * createFeed(null, null, "u") gives the title "", the description "" and the link "u".
         */
        fun createFeed(title:String?, desc:String?, link:String?) : Feed {
            val feed = Feed()
            feed.sourceType = SOURCE_TYPE_WEB
            feed.fileType = TYPE_WEBPAGE
            feed.title = title ?: ""
            feed.description = desc ?: ""
            feed.link = link ?: ""
            return feed
        }
    }

    var childCount = 0

    var fileType = 0

    @JSONField(deserialize = false, serialize = false)
    var fromPublicFeed = 0

    @JSONField(deserialize = false, serialize = false)
    var isFav = false

    var links: List<FeedLink>? = null

    var pubDate: Long = 0

    @JSONField(deserialize = false, serialize = false)
    var publicFeed = 0

    @JSONField(deserialize = false, serialize = false)
    var readingStatus: Int = 0

    /**
     * This nested Feed is not annotated, so it is serialized together with its parent.
     */
    var sourceFrom: Feed? = null

    var sourceType = 0

    @JSONField(deserialize = false, serialize = false)
    var subFrom: String? = null

    @JSONField(deserialize = false, serialize = false)
    var subState = 0

    /**
     * The legacy key urlParse is also accepted when reading, in the same way that url maps to link
     * and parent maps to parentId below.
     */
    @JSONField(alternateNames = ["urlParse"])
    var template: FeedTemplate? = null

    var title: String = ""
    var authors: String = ""
    var contributors: String = ""
    var categories: String = ""
    var copyright: String = ""
    var description: String = ""
    var cover: String = ""

    @JSONField(alternateNames = ["url"])
    var link: String = ""

    var language: String = ""

    @JSONField(alternateNames = ["parent"])
    var parentId: String = ""

    var bindingFromId: String = ""

    /**
     * clone makes a copy by turning the feed into JSON and parsing it back, so the copy carries
     * only what that round trip keeps. If an exception is thrown, or the parse returns null, the
     * result is a blank Feed, so callers always get a non-null object that may be empty.
     */
    public override fun clone(): Feed {
        return kotlin.runCatching {
            JSONUtils.parseObject(
                json = JSONUtils.toJSONString(this),
                cls = Feed::class.java)
        }.getOrDefault(Feed()) ?: Feed()
    }

    /**
     * ensurePubDate uses the stored pubDate first, then the inherited createdAt, then the current
     * time, and stores its choice. For example, pubDate 0 and createdAt 1000 give 1000, and every
     * later call returns that same value.
     */
    fun ensurePubDate(): Long {
        if(pubDate == 0L && createdAt != 0L) {
            pubDate = createdAt
        }
        if (pubDate == 0L) {
            pubDate = Date().time
        }
        return pubDate
    }

    /**
     * This returns null when there is no template or the template has no CSS links.
     */
    @JSONField(deserialize = false, serialize = false)
    fun getTemplateCSSLinksMD5(): List<String?>? {
        return template?.getCSSLinksMD5()
    }

    @JSONField(deserialize = false, serialize = false)
    fun getTemplateJSLinksMD5(): List<String?>? {
        return template?.getJSLinksMD5()
    }

    @JSONField(deserialize = false, serialize = false)
    fun isFileType(): Boolean {
        return fileType == TYPE_FILE
    }

    @JSONField(deserialize = false, serialize = false)
    fun isFolderType(): Boolean {
        return fileType == TYPE_FOLDER
    }

    @JSONField(deserialize = false, serialize = false)
    fun isOPDSSourceType(): Boolean {
        return sourceType == SOURCE_TYPE_OPDS
    }

    @JSONField(deserialize = false, serialize = false)
    fun isPublicFeed(): Boolean {
        return publicFeed == TYPE_PUBLIC
    }

    @JSONField(deserialize = false, serialize = false)
    fun isSubscribed(): Boolean {
        return subState == SUBSCRIBED
    }

    @WorkerThread
    fun limitDescription() {
    }

    /**
     * parseCover runs only while cover is empty. It takes an image source from the description
     * HTML, and a blank result leaves cover as "". A call made before the description is filled
     * therefore changes nothing, and a later call can still set the cover.
     */
    @WorkerThread
    fun parseCover() {
        if (cover.isEmpty()) {
            val imgSrc: String = HtmlTextUtils.getImgSrc(description)
            cover = if (StringUtils.isNotBlank(imgSrc)) {
                imgSrc
            } else {
                ""
            }
        }
    }

}
