/*
 * Quadratic Bézier helpers built on a fixed midpoint parameter of 0.5. They convert between a
 * control point and the curve point at t = 0.5, and evaluate a point at a given t. They can also
 * recover t from a point by solving the x polynomial and checking the candidate against the full
 * point.
 */
package com.vallezo.android.sdk.geometry.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import kotlin.math.pow

object BezierUtils {
    const val MIDPOINT_T = 0.5

    /**
     * Inverts B(0.5) = 0.25·start + 0.5·control + 0.25·end for the control point. Example: start
     * (0,0), end (4,0), half (2,1) gives (1 − 0 − 1)/0.5 = 0 and (1 − 0 − 0)/0.5 = 2, so the
     * control is (0,2).
     */
    fun getControlPoint(start: TouchPoint, half: TouchPoint, end: TouchPoint) = TouchPoint().apply {
        val t = MIDPOINT_T
        val t2 = 1 - MIDPOINT_T
        x = ((half.x - t2.pow(2) * start.x - t.pow(2) * end.x) / (2 * t * t2)).toFloat()
        y = ((half.y - t2.pow(2) * start.y - t.pow(2) * end.y) / (2 * t * t2)).toFloat()
    }

    fun getControlPointByAnyPoint(start: TouchPoint, end: TouchPoint, any: TouchPoint) = TouchPoint().apply {
        // Same algebra as `getControlPoint` with t fixed at 0.5 and expanded to 2·any − 0.5·start
        // − 0.5·end.
        x = any.x * 2f - start.x * 0.5f - end.x * 0.5f
        y = any.y * 2f - start.y * 0.5f - end.y * 0.5f
    }

    fun getHalfPoint(start: TouchPoint, control: TouchPoint, end: TouchPoint) = TouchPoint().apply {
        val t1 = 1 - MIDPOINT_T
        val t2 = MIDPOINT_T
        x = (t1.pow(2) * start.x + 2 * t2 * t1 * control.x + t2.pow(2) * end.x).toFloat()
        y = (t1.pow(2) * start.y + 2 * t2 * t1 * control.y + t2.pow(2) * end.y).toFloat()
    }

    fun getPointByPosition(start: TouchPoint, ctrl: TouchPoint, end: TouchPoint, t: Float): TouchPoint {
        val m = 1 - t
        val x = m * m * start.x + 2 * t * m * ctrl.x + t * t * end.x
        val y = m * m * start.y + 2 * t * m * ctrl.y + t * t * end.y
        return TouchPoint(x, y)
    }

    /**
     * Expands B(t).x into a·t² + b·t + (start.x − point.x) = 0 and takes both quadratic roots. A
     * NaN root or one outside 0..1 is dropped, such as one from a negative discriminant or a = 0.
     * A root whose y coordinate does not also match is dropped too. The result is null when no
     * root survives.
     */
    fun getPositionByPoint(start: TouchPoint, ctrl: TouchPoint, end: TouchPoint, point: TouchPoint): Float? {
        val a = start.x - 2 * ctrl.x + end.x
        val b = -2 * start.x + 2 * ctrl.x
        val c = start.x - point.x
        val validTRange = 0f..1f
        return listOf(
            (-b + Math.sqrt((b * b - 4 * a * c).toDouble()).toFloat()) / (2f * a),
            (-b - Math.sqrt((b * b - 4 * a * c).toDouble()).toFloat()) / (2f * a))
            .filter { validTRange.contains(it) && testPositionPoint(start, ctrl, end, it, point) }
            .firstOrNull()
    }

    fun testPositionPoint(start: TouchPoint, ctrl: TouchPoint, end: TouchPoint,  t: Float, point: TouchPoint): Boolean {
        return getPointByPosition(start, ctrl, end, t).equalXYApproximately(point)
    }
}
