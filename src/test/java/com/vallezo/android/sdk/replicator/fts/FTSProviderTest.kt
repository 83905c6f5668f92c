/*
 * Checks the full-text search provider against a real database under a temporary folder. Three
 * rows are saved for two pages, then queried by substring and by page. Next, page p1's handwriting
 * rows are deleted, and the TEXT_BOX row on that page is expected to survive and still match.
 */
package com.vallezo.android.sdk.replicator.fts

import android.app.Application
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.replicator.fts.model.FTSContent
import com.vallezo.android.sdk.replicator.fts.model.FTSContentType
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FTSProviderTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Builds one search row; the type is stored as the enum's name string, so callers pass the
     * enum rather than a raw string.
     */
    private fun content(page: String, type: FTSContentType, text: String) = FTSContent().apply {
        pageUniqueId = page
        this.type = type.name
        content = text
    }

    /** Text recognised on note pages is searched by substring; re-recognising a page drops only its handwriting rows. */
    @Test
    fun noteTextIsSearchedAndHandwritingOfAPageReplaced() {
        val provider = FTSProvider(CouchHolder(dir.root.path, "u1", "NOTE_DATA"))
        provider.save(listOf(
            content("p1", FTSContentType.HWR, "buy green tea"),
            content("p1", FTSContentType.TEXT_BOX, "tea party"),
            content("p2", FTSContentType.HWR, "call mom")))

        // Both p1 rows contain "tea", so a substring query matches across content types; the
        // results are compared as a set because their order is not asserted.
        assertEquals(setOf("buy green tea", "tea party"), provider.query(FTSContent().apply { content = "tea" }).map { it.content }.toSet())
        // An empty content with a page id set is expected to return every row of that page, here
        // only p2's single handwriting row.
        assertEquals(listOf("call mom"), provider.query(FTSContent().apply { pageUniqueId = "p2"; content = "" }).map { it.content })

        provider.deleteHWRByPageIds(listOf("p1"))
        // After the delete, p1 has no handwriting rows left, while its TEXT_BOX row still matches
        // the "tea" query below.
        assertEquals(0L, provider.queryHWRPageTextCount("p1"))
        assertEquals(listOf("tea party"), provider.query(FTSContent().apply { content = "tea" }).map { it.content })
    }
}
