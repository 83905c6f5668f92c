package com.vallezo.android.sdk.note.common.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList

/**
 * Small helpers on touch points.
 */
object PointUtils {

    fun createTouchPoint(x: Float, y: Float): TouchPoint = TouchPoint(x, y)

    /** Inside or on the circle. */
    fun isPointInsideCircle(pointX: Float, pointY: Float, centerX: Float, centerY: Float, radius: Float): Boolean {
        val dx = pointX - centerX
        val dy = pointY - centerY
        return dx * dx + dy * dy <= radius * radius
    }

    /**
     * The four corners of the rectangle the first and last points span, from the first point
     * round to the corner across; empty for no points.
     */
    fun toRectTouchPointList(points: TouchPointList): TouchPointList {
        val result = TouchPointList()
        if (points.size() <= 0) {
            return result
        }
        val first = points[0]
        val last = points[points.size() - 1]
        result.add(TouchPoint(first.x, first.y))
        result.add(TouchPoint(last.x, first.y))
        result.add(TouchPoint(last.x, last.y))
        result.add(TouchPoint(first.x, last.y))
        return result
    }
}
