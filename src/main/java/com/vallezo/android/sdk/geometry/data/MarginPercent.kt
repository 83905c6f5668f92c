/*
 * Margins stored as fractions of a rect's size. Left and right scale by width and top and bottom
 * by height to give pixels, and these pixels are used to grow a rect outward on every side.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isEmptyInDocument
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy

class MarginPercent {
    var left: Float = 0F
    var top: Float = 0F
    var right: Float = 0F
    var bottom: Float = 0F

    /**
     * For width 100, height 50 and left 0.1, top 0.2, this gives 10 px left and 10 px top.
     */
    fun toMarginPixel(width: Float, height: Float): MarginPixel {
        return MarginPixel().also {
            it.left = left * width
            it.top = top * height
            it.right = right * width
            it.bottom = bottom * height
        }
    }

    fun toMarginPixel(rectF: RectF): MarginPixel {
        return toMarginPixel(rectF.width(), rectF.height())
    }

    fun copy(): MarginPercent {
        return MarginPercent().also {
            it.left = left
            it.top = top
            it.right = right
            it.bottom = bottom
        }
    }

    fun hasMargin(): Boolean {
        return left != 0F || top != 0F || right != 0F || bottom != 0F
    }

    /**
     * Margins are subtracted from left/top and added to right/bottom, so positive fractions
     * enlarge the rect and negative ones shrink it. If the result is empty, the copy is reset to
     * the original bounds.
     */
    fun toRectFWithMargin(originRectF: RectF): RectF {
        val margin = toMarginPixel(originRectF)
        return originRectF.copy().also {
            it.left -= margin.left
            it.top -= margin.top
            it.right += margin.right
            it.bottom += margin.bottom
            if (it.isEmptyInDocument()) {
                it.set(originRectF)
                Debug.d("toRectFWithMargin expected not empty, reset")
            }
        }
    }
}
