package com.vallezo.android.sdk.replicator.note.data.line

import android.graphics.DashPathEffect
import android.graphics.Paint

/**
 * How a shape's line is drawn: solid, or dashed by dashLineIntervals (on/off lengths) starting at
 * phase.
 */
open class LineStyle {
    var type: Int = STRAIGHT
    var phase: Float = 0.0f
    var dashLineIntervals: FloatArray? = null

    open fun clone(): LineStyle = copyTo(LineStyle())

    protected fun <T : LineStyle> copyTo(target: T): T {
        target.type = type
        target.phase = phase
        target.dashLineIntervals = dashLineIntervals?.copyOf()
        return target
    }

    companion object {
        const val STRAIGHT = 0
        const val DASH = 1

        /**
         * Sets the paint's dash from the style, its lengths scaled; a style without intervals
         * leaves the paint solid.
         */
        fun applyStyle(lineStyle: LineStyle?, paint: Paint, strokeWidth: Float, scale: Float) {
            val intervals = lineStyle?.dashLineIntervals
            if (intervals == null || intervals.size < 2) {
                paint.pathEffect = null
                return
            }
            paint.pathEffect = DashPathEffect(FloatArray(intervals.size) { intervals[it] * scale }, lineStyle.phase * scale)
        }
    }
}
