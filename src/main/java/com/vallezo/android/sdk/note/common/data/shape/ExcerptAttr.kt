/*
 * Holds an excerpt's drawing style and turns it into Paint objects. The companion builders take
 * explicit values, and the instance methods pass them this object's current colours and width.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class ExcerptAttr {

    companion object {
        /**
         * Returns a new Paint on each call. The default fill has the stroke's RGB at alpha 50 of
         * 255.
         */
        fun createFillPaint(isDarkTheme: Boolean, fillColor: Int = Color.argb(50, 248, 92, 219)): Paint {
            val paint = Paint()
            paint.color = fillColor
            paint.style = Paint.Style.FILL
            if (!isDarkTheme) {
                // Applies only in the light theme. DARKEN keeps the darker of fill and existing
                // pixels per channel, so content under the tint is not washed out.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
            }
            return paint
        }

        fun createStrokePaint(strokeColor: Int = Color.argb(255, 248, 92, 219), strokeWidth: Float = 2f): Paint {
            val paint = Paint()
            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.isAntiAlias = true
            paint.isDither = true
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeMiter = 4f
            // The dash pattern is 8 on and 8 off with phase 0. The miter limit above has no effect
            // with round joins.
            paint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
            return paint
        }
    }

    var type = ExcerptType.RECTANGLE
    var strokeColor = Color.argb(255, 248, 92, 219)
    var strokeWidth = 2f
    var fillColor = Color.argb(50, 248, 92, 219)
    // indicator 显示开关
    var showIndicator: Boolean = true

    /**
     * Copies type, colours and stroke width into a new instance, so later edits to either one
     * leave the other unchanged.
     */
    fun copy(): ExcerptAttr {
        val excerptAttr = ExcerptAttr()
        excerptAttr.type = type
        excerptAttr.strokeColor = strokeColor
        excerptAttr.strokeWidth = strokeWidth
        excerptAttr.fillColor = fillColor
        return excerptAttr
    }

    /**
     * Reads the fields at call time, so field changes affect only paints created afterwards.
     */
    fun createFillPaint(isDarkTheme: Boolean): Paint = createFillPaint(isDarkTheme, fillColor)

    fun createStrokePaint(): Paint = createStrokePaint(strokeColor, strokeWidth)
}
