package com.vallezo.android.sdk.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import java.io.File
import java.io.InputStream
import kotlin.math.max

/**
 * Draws a whole image file into a target bitmap at a display rect (the image's place on the
 * target, which may reach outside it). Subclasses change where the image is read from.
 */
open class ImageRender {

    /**
     * path: the image; bitmap: the target; displayRect: where the full image lands on the target;
     * scale: display size over the image's own size.
     */
    class RenderArgs(
        val path: String?,
        val bitmap: Bitmap,
        val displayRect: RectF,
        val scale: Float
    )

    fun drawImage(args: RenderArgs): Boolean = drawFullImageToTargetBitmap(args.bitmap, args.path, args.displayRect)

    /** Decodes the image, sampled down towards the display size, and draws it. */
    open fun drawFullImageToTargetBitmap(targetBitmap: Bitmap, path: String?, displayRect: RectF): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (pathInputStream(path) ?: return false).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= max(1f, displayRect.width()) &&
            bounds.outHeight / (sample * 2) >= max(1f, displayRect.height())) {
            sample *= 2
        }
        val image = pathInputStream(path)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return false
        try {
            renderToTargetBitmap(displayRect, targetBitmap, image)
        } finally {
            image.recycle()
        }
        return true
    }

    /** Draws the whole image scaled into displayRect on the target. */
    fun renderToTargetBitmap(displayRect: RectF, targetBitmap: Bitmap, image: Bitmap) {
        if (!BitmapUtils.isValid(image) || !BitmapUtils.isValid(targetBitmap)) return
        Canvas(targetBitmap).drawBitmap(image, Rect(0, 0, image.width, image.height), displayRect, BitmapUtils.createBitmapPaint())
    }

    /** Opens the image; a file path here. */
    open fun pathInputStream(path: String?): InputStream? =
        if (path == null || !File(path).isFile) null else File(path).inputStream()
}
