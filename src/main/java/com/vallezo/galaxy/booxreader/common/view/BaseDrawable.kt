/*
 * Base for custom drawables: it reports translucent opacity and ignores alpha and color filters.
 * setBound sets integer bounds from a float rectangle and returns itself for chaining.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

abstract class BaseDrawable: Drawable() {
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun setAlpha(alpha: Int) {

    }

    fun setBound(rectF: RectF): BaseDrawable {
        val rect = Rect()
        // roundOut rounds outward, so an edge span of 1.2 to 3.5 becomes 1 to 4 and the bounds
        // cover the float rectangle.
        rectF.roundOut(rect)
        bounds = rect
        return this
    }

    val paint = Paint()
}
