/*
 * Glide transformation that circle-crops a bitmap and then draws a black ring of borderStrokeWidth
 * just inside its edge. equals compares the stroke width. hashCode is constant and
 * updateDiskCacheKey writes only the class id bytes.
 */
package com.vallezo.android.sdk.transfer.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.vallezo.android.sdk.base.extension.isValid
import java.security.MessageDigest

class CircleBorderCrop(val borderStrokeWidth: Float) : BitmapTransformation() {
    companion object {
        private const val cacheId = "com.vallezo.android.sdk.transfer.common.utils.CircleBorderCrop"
        private val cacheIdBytes = com.vallezo.android.sdk.transfer.common.utils.CircleBorderCrop.Companion.cacheId.toByteArray(Key.CHARSET)
    }

    override fun equals(other: Any?): Boolean {
        return other is com.vallezo.android.sdk.transfer.common.utils.CircleBorderCrop && borderStrokeWidth == other.borderStrokeWidth
    }

    override fun hashCode(): Int {
        return 998230143
    }

    private fun drawBorder(result: Bitmap): Bitmap {
        // Drawing is skipped when the width is zero, negative or NaN, because the negated
        // comparison is also true for NaN. It is also skipped when the bitmap is not isValid. In
        // both cases the input is returned as it is.
        if (!(borderStrokeWidth > 0) || !result.isValid) {
            return result
        }

        val borderPaint = Paint()
        borderPaint.isDither = true
        borderPaint.isAntiAlias = true
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderStrokeWidth
        // Uses the shorter side so the ring fits the crop. For example, a 100x80 bitmap gives
        // radius 40, and with stroke 4 the circle has radius 38 and is centred at (40, 40).
        val diameter = result.width.coerceAtMost(result.height)
        val radius: Float = diameter / 2f
        // 偏移一半线宽才能让圆圈正好合适
        Canvas(result).drawCircle(radius, radius, radius - borderStrokeWidth / 2f, borderPaint)
        return result
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return drawBorder(TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(com.vallezo.android.sdk.transfer.common.utils.CircleBorderCrop.Companion.cacheIdBytes)
    }
}
