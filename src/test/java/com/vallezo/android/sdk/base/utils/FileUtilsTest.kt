/*
 * Runs FileUtils against real files in a temporary folder. The tests cover copying into missing
 * folders, the MD5 of a copy, line reading, recursive delete, unique names and extensions.
 */
package com.vallezo.android.sdk.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileUtilsTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun copiesHashesAndDeletesRealFiles() {
        val source = folder.newFile("book.txt").apply { writeText("line one\nline two") }
        // Neither copies nor nested exist yet, so copyToFile has to create the parent folders.
        val copy = File(folder.root, "copies/nested/book.txt")

        assertTrue(FileUtils.copyToFile(source.inputStream(), copy))
        assertEquals(source.readText(), copy.readText())
        // The expected hash is lowercase hex, two digits per byte.
        val expected = MessageDigest.getInstance("MD5").digest(source.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(expected, FileUtils.computeFullMD5Safely(copy.absolutePath))
        // Lines are joined without separators.
        assertEquals("line oneline two", FileUtils.readContentOfFile(copy))

        val copiesDir = File(folder.root, "copies")
        // Without the recursive flag, a folder that still holds a file is not deleted.
        assertFalse(FileUtils.deleteFile(copiesDir))
        assertTrue(FileUtils.deleteFile(copiesDir, true))
        assertFalse(copiesDir.exists())
    }

    @Test
    fun uniqueNameSkipsTakenFiles() {
        folder.newFile("note.txt")
        folder.newFile("note(1).txt")
        // With note.txt and note(1).txt taken, the first free number is 2.
        assertEquals("note(2).txt", FileUtils.generateUniqueFileName(folder.root.absolutePath, "note", "txt"))
        // The extension comes back in lower case.
        assertEquals("txt", FileUtils.getFileExtension("/a/B.TXT"))
    }
}
