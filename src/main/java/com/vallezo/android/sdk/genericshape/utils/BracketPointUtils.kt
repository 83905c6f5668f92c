/*
 * Computes where a bracket's three handles are drawn from raw touch points, keeping at least 20
 * units of vertical space between the start, centre and end handles. The start result takes its x
 * from endPoint, and the end result takes its x from startPoint.
 */
package com.vallezo.android.sdk.genericshape.utils

import com.vallezo.android.sdk.base.data.TouchPoint

object BracketPointUtils {
    
    fun getCenterRealPoint(centerPoint: TouchPoint, startPoint: TouchPoint, endPoint: TouchPoint): TouchPoint {
        val point = TouchPoint()
        point.x = centerPoint.x
        point.y = centerPoint.y
        // Clamps centre y to the range [start.y + 20, end.y - 20]. For example, start 90, centre
        // 100 and end 200 give 110. If the range is empty, the end check runs last and its value
        // is kept.
        if (centerPoint.y <= startPoint.y + 20f) {
            point.y = startPoint.y + 20f
        }
        if (centerPoint.y >= endPoint.y - 20f) {
            point.y = endPoint.y - 20f
        }
        return point
    }
    
    fun getStartRealPoint(centerPoint: TouchPoint, startPoint: TouchPoint, endPoint: TouchPoint): TouchPoint {
        val point = TouchPoint()
        point.x = endPoint.x
        point.y = startPoint.y
        // Start y is kept at or above centre y - 20.
        if (startPoint.y > centerPoint.y - 20f) {
            point.y = centerPoint.y - 20f
        }
        return point
    }
    
    fun getEndRealPoint(centerPoint: TouchPoint, startPoint: TouchPoint, endPoint: TouchPoint): TouchPoint {
        val point = TouchPoint()
        point.x = startPoint.x
        point.y = endPoint.y
        if (endPoint.y < centerPoint.y + 20f) {
            point.y = centerPoint.y + 20f
        }
        return point
    }
}
