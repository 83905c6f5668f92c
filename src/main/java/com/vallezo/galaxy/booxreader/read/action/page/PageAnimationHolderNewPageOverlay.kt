/*
 * Paints status overlays onto the holder's new-page bitmap so the incoming page shows its page
 * number and bookmark during the animation. Both methods reuse the context's real views and draw
 * them through the slice painter, so the overlay matches the live status bar.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.Canvas
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.universal.editor.extension.readerPageCount
import com.vallezo.android.sdk.universal.editor.extension.readerPageNumber
import com.vallezo.galaxy.booxreader.read.data.PageDirection

class PageAnimationHolderNewPageOverlay(
    private val context: PageAnimationHolderLoadContext,
    private val slicePainter: PageAnimationHolderSlicePainter
) {

    /**
     * Offsets the current page number by boxCount in the holder's direction. For example, on page
     * 5 of 10 with NEXT and boxCount 2, it draws "7/10". From page 9 it would get 11, which is
     * past the count, so nothing is drawn. PREV from page 1 gives 0, which also draws nothing.
     */
    fun drawNewPageIndicator(boxCount: Int) {
        val tvStatusPageNumber = context.tvStatusPageNumber ?: return
        val bitmap = context.newPage.bitmap ?: return
        // A hidden page number is not painted, which keeps the new page consistent with what the
        // status bar shows.
        if (!tvStatusPageNumber.isVisible) {
            return
        }

        var readerPageNumber = context.editorBundle.readerPageNumber()
        val readerPageCount = context.editorBundle.readerPageCount()
        when (context.pageHolder.direction) {
            PageDirection.NONE -> {
                return
            }

            PageDirection.PREV -> {
                readerPageNumber = readerPageNumber - boxCount
                if (readerPageNumber <= 0) {
                    return
                }
            }

            PageDirection.NEXT -> {
                readerPageNumber += boxCount
                if (readerPageNumber > readerPageCount) {
                    return
                }
            }
        }

        // Temporarily show the new page number so it can be drawn onto the new page bitmap
        val backup = tvStatusPageNumber.text
        // The indicator string is saved on the holder before drawing, so later steps can read it.
        context.pageHolder.newPageIndicator = "$readerPageNumber/$readerPageCount"
        tvStatusPageNumber.text = context.pageHolder.newPageIndicator
        val canvas = Canvas(bitmap)
        slicePainter.drawViewContent(canvas, tvStatusPageNumber)
        // Restores the live view's text so the status bar keeps showing the current page.
        tvStatusPageNumber.text = backup
    }

    /**
     * The bookmark flag is recorded even when nothing can be drawn. Painting happens only if the
     * bitmap is valid and the bookmark view was found.
     */
    fun paintBookmarkOnNewPage(hasBookmark: Boolean) {
        context.pageHolder.newAnimationViewInfo.hasBookmark = hasBookmark
        val bitmap = context.newPage.bitmap
        val ivBookmark = context.ivBookmark
        if (hasBookmark && bitmap.isValid && ivBookmark != null) {
            val canvas = Canvas(bitmap)
            slicePainter.drawViewContent(canvas, ivBookmark, true)
        }
    }
}
