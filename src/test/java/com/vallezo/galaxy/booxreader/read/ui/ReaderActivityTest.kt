package com.vallezo.galaxy.booxreader.read.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The reading screen: a small TXT opened as the bookshelf opens a book shows its first page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderActivityTest {
    @get:Rule val tmp = TemporaryFolder()

    /** Runs the main looper while the reader's own threads open and render, until done() or 15 s. */
    private fun settleUntil(done: () -> Boolean): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    @Test
    fun opensTxtAndDrawsItsFirstPage() {
        val file = tmp.newFile("harbour.txt").apply { writeText("The boats came in early that morning.\n\nOld Martin stood on the quay.\n") }
        assertTrue("no text drawn on the page", opensAndDrawsFirstPage(file))
    }

    /** A comic's page is drawn from the book's own path (its page models keep it as it is). */
    @Test
    fun opensCbzAndDrawsItsFirstPage() {
        val page = ByteArrayOutputStream().also {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val file = tmp.newFile("comic.cbz")
        ZipOutputStream(file.outputStream()).use { it.putNextEntry(ZipEntry("001.png")); it.write(page); it.closeEntry() }
        assertTrue("no image drawn on the page", opensAndDrawsFirstPage(file))
    }

    /** Opens the book as the bookshelf does and waits until its first page shows ink. */
    private fun opensAndDrawsFirstPage(file: File): Boolean {
        val shelf = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReaderActivity.openBook(shelf, Metadata.createFromFile(file)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(shelf).nextStartedActivity).setup().get()

        val fragment = reader.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main)!!
            .childFragmentManager.fragments.first { it is ReaderBookFragment }
        val viewModel = ViewModelProvider(fragment)[ReaderBookViewModel::class.java]
        settleUntil { viewModel.editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo() != null }
        assertNotNull(viewModel.editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo())

        // The page is drawn only on a hardware canvas, as on a device; the status bar takes the top 30 px.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val editor = Rect().also { reader.findViewById<View>(R.id.editor_read_book)!!.getGlobalVisibleRect(it) }
        val shot = Bitmap.createBitmap(reader.window.decorView.width, reader.window.decorView.height, Bitmap.Config.ARGB_8888)
        fun ink(): Int {
            PixelCopy.request(reader.window, shot, {}, Handler(Looper.getMainLooper()))
            shadowOf(Looper.getMainLooper()).idle()
            return (editor.top + 30 until editor.bottom).sumOf { y ->
                (editor.left until editor.right).count { x -> Color.luminance(shot.getPixel(x, y)) < 0.3f }
            }
        }
        return settleUntil { ink() > 100 }
    }
}
