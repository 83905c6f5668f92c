/*
 * Computes the vertices of a regular polygon from a drag gesture. The first and last touch points
 * fix a center and a radius. The vertices are then placed at equal angle steps around that center.
 */
package com.vallezo.android.sdk.note.common.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.utils.MathUtils

object PolygonShapeUtils {
    fun calculatePolygonPoints(pointList: TouchPointList, sideNum: Int): TouchPointList {
        val list = TouchPointList()
        // An empty list gives no vertices. A single point acts as both the down and the up point,
        // which makes the radius zero.
        if (pointList.size < 1) {
            return list
        }
        val downPoint = pointList.points.first()
        val upPoint = pointList.points.last()
        return calculatePolygonPoints(downPoint, upPoint, sideNum)
    }

    fun calculatePolygonPoints(downPoint: TouchPoint, upPoint: TouchPoint, sideNum: Int): TouchPointList {
        return calculatePolygonVertices(downPoint, upPoint, sideNum)
    }

    fun calculatePolygonVertices(downPoint: TouchPoint, upPoint: TouchPoint, sideNum: Int): TouchPointList {
        val touchPointList = TouchPointList()
        // The center takes its x from the down point only and its y from the midpoint of the two y
        // values.
        val centerPoint = TouchPoint(downPoint.x, (downPoint.y + upPoint.y) / 2f)
        val radius = MathUtils.distance(centerPoint.x, centerPoint.y, upPoint.x, upPoint.y).toFloat()
        // Example: sideNum 5 gives 72 degrees between vertices. With sideNum 0 the loop never runs
        // and the list is empty.
        val angleStep = 360f / sideNum
        for (i in 0 until sideNum) {
            val newPoint = calculateVertex(centerPoint, radius, angleStep, i)
            touchPointList.add(newPoint)
        }
        return touchPointList
    }

    /**
     * Vertex index i sits at angle angleStep * i. The sin term is added to x and the cos term is
     * subtracted from y.
     */
    fun calculateVertex(centerPoint: TouchPoint, radius: Float, angleStep: Float, index: Int): TouchPoint {
        val dx = MathUtils.sin(radius, angleStep * index)
        val dy = MathUtils.cos(radius, angleStep * index)
        return TouchPoint(dx + centerPoint.x, -dy + centerPoint.y)
    }

}
