package com.vallezo.android.sdk.reader.impl

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderPosition

/**
 * An image of a page (or the cover): where it stands on the page, the bitmap once drawn, the
 * position it belongs to and its url in the document.
 */
class ReaderImageImpl @JvmOverloads constructor(
    var rect: RectF = RectF(),
    var bitmap: Bitmap? = null,
    var position: ReaderPosition = ReaderPositionImpl.dummy,
    var url: String? = "",
    var rotation: Float = 0f
) : ReaderImage {

    override fun url(): String = url ?: ""

    override fun bitmap(): Bitmap? = bitmap

    override fun position(): ReaderPosition = position

    override fun rectangle(): RectF = rect

    /**
     * Takes src as the bitmap. With replace the old one is recycled; otherwise src is drawn over
     * it when both have one size, and a bitmap is only taken when there was none.
     */
    override fun attach(src: Bitmap, replace: Boolean) {
        val old = bitmap
        if (replace || old == null || old.isRecycled) {
            if (old != null && old !== src && !old.isRecycled) old.recycle()
            bitmap = src
            return
        }
        if (old.width == src.width && old.height == src.height && old.isMutable) {
            android.graphics.Canvas(old).drawBitmap(src, 0f, 0f, null)
        }
    }

    fun recycleBitmap() {
        bitmap?.takeIf { !it.isRecycled }?.recycle()
        bitmap = null
    }
}
