/*
 * Writes a two-page CBZ from generated PNGs, opens it with ComicReaderPlugin, and checks the page
 * count, the first page's size and the cover pixels. The entries are stored out of name order, so
 * the cover shows which order the plugin gives the pages.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A CBZ comic of two PNG pages: each page has its image's size and the cover is the first page drawn. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComicReaderPluginTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Every page is a 60 by 80 bitmap filled with one colour and PNG-encoded into memory.
     */
    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun opensCbzWithPageSizesAndCover() {
        ResManager.init(RuntimeEnvironment.getApplication())
        val cbz = folder.newFile("comic.cbz")
        // 002.png (blue) is stored before 001.png (red).
        ZipOutputStream(cbz.outputStream()).use { zip ->
            listOf("002.png" to Color.BLUE, "001.png" to Color.RED).forEach { (name, color) ->
                zip.putNextEntry(ZipEntry(name)); zip.write(png(color)); zip.closeEntry()
            }
        }
        val document = ComicReaderPlugin().open(cbz.path, ReaderDocumentOptions(documentPath = cbz.path), ReaderPluginOptions())
        val navigator = document.view.navigator
        assertEquals(2, navigator.getTotalPage())
        // The page's origin size matches the 60 by 80 image.
        assertEquals(RectF(0f, 0f, 60f, 80f), document.pageDataProvider.getPageOriginSize(navigator.positionByPageIndex(0)))

        // The target bitmap starts white and has the page's size, so any red pixel must come from
        // drawing the page.
        val cover = ReaderImageImpl(bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        assertTrue(document.readCover(cover))
        // Red at the centre shows the cover is 001.png even though 002.png was stored first, so
        // pages follow name order rather than storage order.
        assertEquals(Color.RED, cover.bitmap!!.getPixel(30, 40))
    }
}
