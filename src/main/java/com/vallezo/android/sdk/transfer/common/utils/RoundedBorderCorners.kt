/*
 * Glide transformation that rounds a bitmap's corners with Glide's roundedCorners and then strokes
 * a black rounded-rectangle border over the whole bitmap. Each step is skipped when its parameter
 * is zero or negative, so with both at zero the input bitmap comes back unchanged. equals,
 * hashCode and updateDiskCacheKey all use roundingRadius and borderStrokeWidth, so each pair of
 * values is cached separately.
 */
package com.vallezo.android.sdk.transfer.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundedBorderCorners(val roundingRadius: Int, val borderStrokeWidth: Int) : BitmapTransformation() {
    companion object {
        private const val cacheId = "com.vallezo.android.sdk.transfer.common.utils.RoundedBorderCorners"
        private val cacheIdBytes = com.vallezo.android.sdk.transfer.common.utils.RoundedBorderCorners.Companion.cacheId.toByteArray(Key.CHARSET)
    }

    override fun equals(other: Any?): Boolean {
        return other is com.vallezo.android.sdk.transfer.common.utils.RoundedBorderCorners && roundingRadius == other.roundingRadius && borderStrokeWidth == other.borderStrokeWidth
    }

    override fun hashCode(): Int {
        // Combines a fixed seed with both fields. For example, radius 8 and stroke 2 give
        // (-853423992 + 8) * 31 + 2, computed with Int overflow.
        var result = -853423992
        result += roundingRadius
        result = result * 31 + borderStrokeWidth
        return result
    }

    private fun drawBorder(result: Bitmap): Bitmap {
        if (borderStrokeWidth > 0) {
            val borderPaint = Paint()
            borderPaint.isDither = true
            borderPaint.isAntiAlias = true
            borderPaint.color = Color.BLACK
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = borderStrokeWidth.toFloat()

            val canvas = Canvas(result)
            // The rectangle spans the full bitmap, so the stroke is centred on the edge and only
            // its inner half is visible. outWidth and outHeight are not used, and the size comes
            // from the bitmap itself.
            val rect = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
            canvas.drawRoundRect(rect, roundingRadius.toFloat(), roundingRadius.toFloat(), borderPaint)
        }
        return result
    }

    private fun applyRoundedCorners(pool: BitmapPool, result: Bitmap): Bitmap {
        if (roundingRadius > 0) {
            return TransformationUtils.roundedCorners(pool, result, roundingRadius)
        }
        return result
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return drawBorder(applyRoundedCorners(pool, toTransform))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(com.vallezo.android.sdk.transfer.common.utils.RoundedBorderCorners.Companion.cacheIdBytes)
        messageDigest.update(
            ByteBuffer.allocate(8).putInt(roundingRadius).putInt(borderStrokeWidth).array()
        )
    }
}
