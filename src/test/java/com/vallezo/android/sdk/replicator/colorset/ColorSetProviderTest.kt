/*
 * Saves two colour sets through a ColorSetProvider backed by a store in a temporary folder, then
 * checks lookup by colour list and the duplicate-name check.
 */
package com.vallezo.android.sdk.replicator.colorset

import android.app.Application
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.replicator.colorset.action.QueryColorSetAction
import com.vallezo.android.sdk.replicator.colorset.core.ColorSetProvider
import com.vallezo.android.sdk.replicator.colorset.data.ColorSetModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorSetProviderTest {
    @get:Rule
    val dir = TemporaryFolder()

    /** A pen colour set the user saves is found again by its colours, and its name counts as taken. */
    @Test
    fun savedColorSetIsFoundByItsColorsAndNameIsTaken() {
        // The holder is built on the temporary folder with the strings "u1" and "USER_DATA".
        val provider = ColorSetProvider(CouchHolder(dir.root.path, "u1", "USER_DATA"))
        // ARGB literals above Int.MAX_VALUE are Long in Kotlin, so toInt() keeps the same 32 bits
        // as a negative Int.
        val sunset = ColorSetModel().apply { name = "Sunset"; colors = listOf(0xFFFF8800.toInt(), 0xFF880000.toInt()); preset = false }
        provider.saveColorSet(sunset)
        provider.saveColorSet(ColorSetModel().apply { name = "Sea"; colors = listOf(0xFF0000FF.toInt()); preset = false })

        // Only Sunset's exact two colours are queried; Sea, with a single blue, is not expected
        // back.
        val found = QueryColorSetAction(listOf(0xFFFF8800.toInt(), 0xFF880000.toInt())).findMatchingColorSets(provider)
        assertEquals(listOf(sunset.uniqueId), found.map { it.uniqueId })
        // The saved set's user comes out as the holder's "u1".
        assertEquals("u1", found[0].user)
        assertTrue(provider.hasDuplicatedName("Sunset"))
        // A name never saved is not taken.
        assertFalse(provider.hasDuplicatedName("Forest"))
    }
}
