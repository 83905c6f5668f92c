/*
 * Fills a bundle with three metadata entries and runs the search request for a pattern in another
 * case. It then checks which entries come back, in their input order.
 */
package com.vallezo.galaxy.booxreader.search

import android.app.Application
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.vallezo.galaxy.booxreader.search.request.SearchBooksRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchBooksRequestTest {

    /** The bookshelf search: part of a title, in another case, finds that book; a book without a title is matched by its file name. */
    @Test
    fun findsShelfBooksByTitleOrElseFileName() {
        ResManager.init(RuntimeEnvironment.getApplication())
        val bundle = WorkBundle()
        bundle.setMetadataList(listOf(
            Metadata().apply { title = "Boox Reader Guide"; name = "guide.epub" },
            Metadata().apply { name = "reader notes.txt" },
            Metadata().apply { title = "Alice"; name = "alice.epub" },
        ))

        // The pattern is upper case while the titles and names are mixed or lower case, so only
        // IGNORE_CASE lets them match.
        val request = SearchBooksRequest(bundle, "READER", false, setOf(RegexOption.IGNORE_CASE))
        request.execute(bundle)

        // The second entry has no title, so it is reported by its file name. Alice is left out
        // because neither its title nor its name contains the pattern.
        assertEquals(listOf("Boox Reader Guide", "reader notes.txt"), request.result.map { it.name.toString() })
    }
}
