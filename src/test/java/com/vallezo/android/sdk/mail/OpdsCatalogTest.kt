/*
 * Parses a local OPDS catalog file with CheckRomeRequest, turns its entries into child feeds with
 * SaveOPDSChildFeedsRequest, and checks the folder, the book, their links and the parent link. The
 * feed parsed by the first request is the input of the second, so they must run in that order.
 */
package com.vallezo.android.sdk.mail

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.opds.request.SaveOPDSChildFeedsRequest
import com.vallezo.android.sdk.mail.request.CheckRomeRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpdsCatalogTest {
    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /** An OPDS catalog's entries become a sub-catalog folder and a book with its download and cover links resolved against the catalog. */
    @Test
    fun catalogEntriesBecomeFolderAndBookWithResolvedLinks() {
        ResManager.init(RuntimeEnvironment.getApplication())
        val catalog = dir.newFile("root.xml").apply {
            // The book's id carries System.nanoTime(), so each run writes an entry id not seen
            // before.
            writeText("""<?xml version="1.0"?><feed xmlns="http://www.w3.org/2005/Atom"><id>c</id><title>Shelf</title><updated>2024-01-01T00:00:00Z</updated>
              <entry><id>n</id><title>New</title><updated>2024-01-01T00:00:00Z</updated>
                <link rel="subsection" type="application/atom+xml;profile=opds-catalog;kind=navigation" href="new.xml"/></entry>
              <entry><id>b${System.nanoTime()}</id><title>Moby Dick</title><updated>2024-01-01T00:00:00Z</updated>
                <link rel="http://opds-spec.org/acquisition" type="application/epub+zip" href="books/moby.epub"/>
                <link rel="http://opds-spec.org/image" type="image/jpeg" href="covers/moby.jpg"/></entry></feed>""")
        }
        // A directory's file URI ends with a slash, so root + "new.xml" is where the relative href
        // lands beside root.xml.
        val root = dir.root.toURI().toString()
        val parent = Feed().apply { uniqueId = "opds-${System.nanoTime()}"; link = catalog.toURI().toString(); fileType = 1 }

        // feed!! fails the test at once if the catalog could not be parsed.
        val syndFeed = CheckRomeRequest(OpdsBundle, parent).apply { execute() }.feed!!
        // Children are keyed by title, so the two entries need distinct titles or one would hide
        // the other.
        val children = SaveOPDSChildFeedsRequest(OpdsBundle, parent, syndFeed).apply { execute() }.result.associateBy { it.title }

        assertEquals(true, children.getValue("New").isFolderType())
        assertEquals(root + "new.xml", children.getValue("New").link)
        val book = children.getValue("Moby Dick")
        assertEquals(2, book.fileType)
        assertEquals(root + "books/moby.epub", book.link)
        assertEquals(root + "covers/moby.jpg", book.cover)
        // The book points back to the feed it was saved under.
        assertEquals(parent.uniqueId, book.parentId)
    }
}
