/*
 * Parses a feed link with the Rome parser, runs a successful result through
 * RomeUtils.ensureFeedTitle and keeps it for callers to read after execution.
 */
package com.vallezo.android.sdk.mail.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.rome.RomeParser
import com.vallezo.android.sdk.rome.utils.RomeUtils
import com.rometools.rome.feed.synd.SyndFeed

class CheckRomeRequest(bundle: OpdsBundle, private val inputFeed: Feed) : BaseOpdsRequest(bundle) {

    /**
     * Stays null until a parse returns a feed.
     */
    var feed : SyndFeed? = null

    override fun execute(bundle: OpdsBundle) {
        val feed = parseFeed(inputFeed.link)
        if (feed != null) {
            RomeUtils.ensureFeedTitle(feed)
            this.feed = feed
        }
    }

    fun parseFeed(link: String): SyndFeed? {
        try {
            return RomeParser().parse(link)
        } catch (e: Throwable) {
            if (link.startsWith("http://")) {
                return parseFeed(link.replaceFirst("http://", "https://"))
            }
            Debug.w(CheckRomeRequest::class.java, Throwable("parse rome fail:" + inputFeed.link, e))
            throw e
        }
    }
}
