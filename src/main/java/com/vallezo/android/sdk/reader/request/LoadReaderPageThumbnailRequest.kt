/*
 * Renders a thumbnail of one page into a new ARGB_8888 bitmap of args.size. execute finds the
 * reader for args.path, and renderThumbnail draws the page and stores the result in bitmap. The
 * page's source rectangle comes from args.originRectF when that is set; otherwise it comes from
 * the reader's page origin size. That rectangle is then scaled to fit the target size.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.clear
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.data.LoadReaderPageThumbnailArgs
import com.vallezo.android.sdk.reader.extension.safeGetPageOriginSize
import com.vallezo.android.sdk.reader.extension.safeRender

class LoadReaderPageThumbnailRequest(readerBundle: ReaderBundle, val args: LoadReaderPageThumbnailArgs) : RxBaseReaderRequest(readerBundle) {

    var bitmap: Bitmap? = null

    override fun execute(bundle: ReaderBundle) {
        readerBundle.ensureReaderByPath(args.path)?.let { reader ->
            bitmap = renderThumbnail(reader)
        }
    }

    fun renderThumbnail(reader: Reader): Bitmap? {
        val size = args.size
        val pageIndex = args.pageIndex

        // An empty target size yields null before any bitmap is created, so bitmap stays null.
        if (size.isEmpty) {
            Debug.w(this::class.java, "size is empty")
            return null
        }
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        if (args.clearBitmap) {
            bitmap.clear()
        }
        val startPosition = reader.navigator.positionByPageIndex(pageIndex)
        val pageOriginSize: RectF = if (args.originRectF.isNullOrEmpty()) {
            reader.safeGetPageOriginSize(startPosition)
        } else {
            args.originRectF.copy()
        }
        // Null is returned here even though a bitmap was already allocated and possibly cleared.
        if (pageOriginSize.isEmpty) {
            Debug.w(this::class.java, "pageOriginSize is empty")
            return null
        }
        val originRectF = pageOriginSize.copy()
        val viewRect = size.toRectF()
        // Scale that maps pageOriginSize onto viewRect. The same originRectF copy is passed twice
        // to DrawArgs.
        val scale = pageOriginSize.scaleToPage(viewRect)
        reader.safeRender(DrawArgs(
                startPosition, scale, 0, viewRect, originRectF, originRectF, bitmap)
        )
        return bitmap
    }
}
