/*
 * Implements ParseAtom on top of ROME. The URL form of parseOpml opens the resource with
 * XmlStreamReader and hands it to the Reader form, which always builds OPML 2.0. parse builds a
 * SyndFeed from an XmlReader that opens the URL with the given request headers.
 */
package com.vallezo.android.sdk.rome

import com.vallezo.android.sdk.commons.io.input.XmlStreamReader
import com.rometools.opml.feed.opml.Opml
import com.rometools.opml.io.impl.OPML20Parser
import com.rometools.rome.feed.WireFeed
import com.rometools.rome.feed.synd.SyndFeed
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.WireFeedInput
import com.rometools.rome.io.XmlReader

import java.io.Reader
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Locale

import org.jdom2.Document

class RomeParser : ParseAtom {
    @Throws(Exception::class)
    override fun parseOpml(url: String?): Opml {
        val xmlReader = XmlStreamReader(URL(url))
        return parseOpml(xmlReader)
    }

    @Throws(Exception::class)
    override fun parseOpml(reader: Reader?): Opml {
        // Overriding build skips ROME's feed-type detection, so every document goes to
        // OPML20Parser with validation off and the US locale.
        val wireFeedInput: WireFeedInput = object : WireFeedInput(false, Locale.US) {
            override fun build(document: Document): WireFeed {
                return OPML20Parser().parse(document, false, Locale.US)
            }
        }
        return wireFeedInput.build(reader) as Opml
    }

    @Throws(Exception::class)
    override fun parse(url: String?, requestHeaders: Map<String, String?>?): SyndFeed? {
        // This is a static XmlReader setting, so it applies process-wide.
        XmlReader.setDefaultEncoding(StandardCharsets.UTF_8.name())
        val feedInput = SyndFeedInput()
        return feedInput.build(XmlReader(URL(url), requestHeaders))
    }
}
