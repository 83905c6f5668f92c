/*
 * Holds one glyph outline as an ordered list of GlyphPoint entries, plus a bounding rectangle and
 * an advance. The setters replace rect and advance with new objects, and addPoint appends points
 * in call order.
 */
package com.vallezo.android.sdk.neohwr.fontmgr

import android.graphics.PointF
import android.graphics.RectF

class GlyphPath {
    val points: MutableList<GlyphPoint> = ArrayList()
    var rect: RectF = RectF()

    // x, y
    var advance: PointF = PointF()

    fun setAdvance(x: Float, y: Float) {
        advance = PointF(x, y)
    }

    fun setRect(left: Float, top: Float, right: Float, bottom: Float) {
        rect = RectF(left, top, right, bottom)
    }

    fun addPoint(type: Int, x: Float, y: Float, closeContour: Boolean) {
        points.add(GlyphPoint(type, x, y, closeContour))
    }

    companion object {
        @JvmStatic
        fun create(): GlyphPath {
            return GlyphPath()
        }
    }
}
