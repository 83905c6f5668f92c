package com.vallezo.android.sdk.rome

import com.rometools.opml.feed.opml.Opml
import com.rometools.rome.feed.synd.SyndFeed

import java.io.Reader

/**
 * Contract for loading OPML subscription lists and RSS or Atom feeds from a URL.
 */
interface ParseAtom {
    /**
     * 解析 opml 文件
     */
    @Throws(Exception::class)
    fun parseOpml(url: String?): Opml

    /**
     * Parses OPML from an already opened reader instead of fetching a URL.
     */
    @Throws(Exception::class)
    fun parseOpml(reader: Reader?): Opml

    /**
     * parsing rss or atom
     * @param url  Resource URL
     * @param requestHeaders The request headers
     */
    @Throws(Exception::class)
    fun parse(url: String?, requestHeaders: Map<String, String?>? = null): SyndFeed?
}
