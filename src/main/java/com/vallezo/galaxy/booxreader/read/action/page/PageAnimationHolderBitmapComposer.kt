/*
 * Builds the two page bitmaps for the page-turn animation from the reader's background view and
 * status views, using the shared load context. Callers check bitmapSizeChanged, recreate the
 * bitmaps with createBitmap if needed, and then call drawBackground. The two bitmaps get the same
 * background and chapter name. The current page also gets the time and page-number row, while the
 * new page gets that row with the page-number area left blank.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone

class PageAnimationHolderBitmapComposer(
    private val context: PageAnimationHolderLoadContext,
    private val slicePainter: PageAnimationHolderSlicePainter
) {
    /**
     * Returns true when there is no valid page, no bitmap, or a bitmap whose size differs from
     * bgView; it returns false when there is no bgView.
     */
    fun bitmapSizeChanged(): Boolean {
        val bgView = context.bgView ?: return false
        if (!context.currentPage.isValid()) {
            return true
        }

        val bitmap = context.currentPage.bitmap ?: return true

        return bitmap.let { it.width != bgView.width || it.height != bgView.height }
    }

    fun createBitmap() {
        val bgView = context.bgView ?: return
        // The current page keeps this bitmap and the new page gets a copy, so both start out with
        // bgView's size.
        val bitmap = Bitmap.createBitmap(bgView.width, bgView.height, Bitmap.Config.ARGB_8888)
        context.currentPage.bitmap = bitmap
        context.newPage.bitmap = bitmap.copy()
    }

    fun drawBackground() {
        val bitmap0 = context.currentPage.bitmap ?: return
        val bitmap1 = context.newPage.bitmap ?: return
        bitmap0.eraseColor(Color.TRANSPARENT)
        bitmap1.eraseColor(Color.TRANSPARENT)
        val canvas0 = Canvas(bitmap0)
        val canvas1 = Canvas(bitmap1)

        context.bgView?.getDrawable()?.draw(canvas0)
        context.tvStatusChapterName?.let { slicePainter.drawViewContent(canvas0, it) }

        // The copy is taken before the time and page-number row is drawn, so that row is drawn
        // onto each bitmap only once.
        canvas1.drawBitmap(bitmap0, 0f, 0f, context.bitmapPaint)

        context.llTimeAndPageNumber?.let { slicePainter.drawViewContent(canvas0, it) }

        context.tvStatusPageNumber?.let { tvStatusPageNumber ->
            val (x, y) = slicePainter.locationOnBitmap(tvStatusPageNumber)
            val rect = Rect(
                x, y,
                x + tvStatusPageNumber.measuredWidth,
                y + tvStatusPageNumber.measuredHeight
            )
            // Clipping out the page-number rectangle leaves that spot blank on the new page when
            // the row is drawn below.
            canvas1.clipOutRect(rect)
        }

        context.llTimeAndPageNumber?.let { slicePainter.drawViewContent(canvas1, it) }
    }

    fun hideViewIfNeed() {
        context.ivBookmark.setViewVisibleOrGone(false)
    }
}
