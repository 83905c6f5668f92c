/*
 * Pixel margins kept in RectF's four fields as distances from each edge rather than coordinates,
 * and convertible back to fractions of a size.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF

class MarginPixel: RectF() {
    /**
     * A zero width or height makes the float division give infinity or NaN.
     */
    fun toMarginPercent(width: Float, height: Float): MarginPercent {
        return MarginPercent().also {
            it.left = left / width
            it.top = top / height
            it.right = right / width
            it.bottom = bottom / height
        }
    }

    fun toMarginPercent(rectF: RectF): MarginPercent {
        return toMarginPercent(rectF.width(), rectF.height())
    }

    fun hasMargin(): Boolean {
        return left != 0F || top != 0F || right != 0F || bottom != 0F
    }

    /**
     * A negative left or top margin counts as cropping.
     */
    fun isCropLeftTop(): Boolean {
        return left < 0f || top < 0f
    }

    override fun scale(scale: Float) {
        left *= scale
        top *= scale
        right *= scale
        bottom *= scale
    }
}
