/*
 * Declares the point and touch contract of a shape: storing and adding touch points, hit testing
 * against regions, segments and points, handling down, move and up events, and splitting by an
 * eraser. The default members derive render points, point count and bounds from the points
 * property, so an implementer that sets only points gets all three.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult

interface ShapePoints {

    /**
     * Defaults to points. An implementer can override it to draw a different list without changing
     * the stored points.
     */
    val renderPoints: TouchPointList
        get() = points

    val usePointCount: Int
        get() = points.size

    /** The bounds of the untransformed points. */
    val pointsBoundingRect: RectF
        get() = points.boundingRect

    fun updatePoints()
    fun addPoints(points: TouchPointList)

    // hit point from base auxiliary info of shape
    fun intersectRegion(region: Region, matrix: Matrix): Boolean
    fun hitTest(x: Float, y: Float, radius: Float): Boolean
    fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean
    fun hitTestPoint(x1: Float, y1: Float, x2: Float, y2: Float): List<TouchPoint>?
    fun hitTestTag(x: Float, y: Float, radius: Float): Boolean {
        return false
    }

    // hit point from points of shape
    fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean
    fun containPoint(x: Float, y: Float): Boolean
    fun fastHitTest(x: Float, y: Float, radius: Float): Boolean

    fun onDown(normalizedPoint: TouchPoint, screenPoint: TouchPoint)
    fun onMove(normalizedPoint: TouchPoint, screenPoint: TouchPoint)
    fun onUp(normalizedPoint: TouchPoint, screenPoint: TouchPoint)

    @Throws(CloneNotSupportedException::class)
    fun split(eraseBean: EraseBean): SplitShapeResult

    var points: TouchPointList
    var downPoint: TouchPoint
    var currentPoint: TouchPoint
}
