/*
 * Checks that a sort model saved through the provider is written to the database files and not
 * only held in memory. The first holder is closed, and a new holder is opened on the same folder,
 * user and database before querying by id.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.replicator.note.db.model.SortModel
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortProviderTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun savedSortModelIsFoundByItsQueryAfterReopening() {
        val holder = CouchHolder(dir.root.path, "u1", "USER_DATA")
        val saved = SortModel()
        SortProvider(holder).saveSortModel(saved)
        // A second model is saved so that the id filter has a row to exclude; only the first model
        // should come back.
        SortProvider(holder).saveSortModel(SortModel())
        holder.close()

        val found = SortProvider(CouchHolder(dir.root.path, "u1", "USER_DATA"))
            .loadSortList(CBQueryArgs().idEqualTo(saved.uniqueId))

        assertEquals(listOf(saved.uniqueId), found.map { it.uniqueId })
        // The timestamp must survive the round trip unchanged.
        assertEquals(saved.updatedAt, found[0].updatedAt)
    }
}
