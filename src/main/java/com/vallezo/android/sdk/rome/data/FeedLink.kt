/*
 * Extends ROME's SyndLinkImpl with an extension string whose setter returns the link itself, so
 * calls can be chained.
 */
package com.vallezo.android.sdk.rome.data

import com.rometools.rome.feed.synd.SyndLinkImpl

class FeedLink : SyndLinkImpl() {
    var extension: String? = null
        private set

    fun setExtension(extension: String?): FeedLink {
        this.extension = extension
        return this
    }
}
