/*
 * Tests the set diff used for sync and safelyRemove. The test checks which file names go to upload
 * and which to download, and whether one match or every match is dropped from a list.
 */
package com.vallezo.android.sdk.base.extension

import org.junit.Assert.assertEquals
import org.junit.Test

class CollectionKtTest {

    @Test
    fun syncDiffPutsLocalOnlyNamesToUploadAndCloudOnlyNamesToDownload() {
        // cloudFileNames.diff(localFileNames, uploadSet, downloadSet), as the sync files call it.
        val cloud = setOf("a.pb", "b.pb")
        val local = setOf("b.pb", "c.pb")
        val upload = mutableSetOf<String>()
        val download = mutableSetOf<String>()

        // Names only in local (c.pb) go to upload, names only in cloud (a.pb) go to download, and
        // b.pb, in both, goes to neither.
        cloud.diff(local, upload, download)

        assertEquals(setOf("c.pb"), upload)
        assertEquals(setOf("a.pb"), download)
        // With one argument, diff returns this set minus the other.
        assertEquals(setOf("a.pb"), cloud.diff(local))
    }

    @Test
    fun safelyRemoveDropsOnlyTheFirstMatchWhenAsked() {
        // WebDAV listings start with the folder itself, which is dropped with onlyFirst = true.
        val always = object : Comparable<String> {
            // Matches every string, so what gets removed depends only on the onlyFirst flag.
            override fun compareTo(other: String): Int = 0
        }
        val listing = mutableListOf("folder/", "a.pdf", "b.pdf")

        listing.safelyRemove(always, true)
        assertEquals(listOf("a.pdf", "b.pdf"), listing)

        // With onlyFirst false, every match goes, which here is all entries.
        listing.safelyRemove(always, false)
        assertEquals(emptyList<String>(), listing)
    }
}
