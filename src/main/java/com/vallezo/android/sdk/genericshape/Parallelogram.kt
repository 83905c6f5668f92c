/*
 * Stores the shape as a Polygon whose coordinates are edges, each a [start, end] pair. Handles are
 * the edge start points followed by side midpoints, and only the first four handles, the corners,
 * are used to rebuild the edges.
 */
package com.vallezo.android.sdk.genericshape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

/**
 * 平行四边形
 */
open class Parallelogram : Polygon() {

    override var type: String = "Parallelogram"

    override fun loadSelectionPoints(): List<TouchPoint> {
        val coordinates = coordinates ?: return emptyList()
        val points = mutableListOf<TouchPoint>()
        coordinates.forEach {
            val coordinate = it[0]
            points.add(TouchPoint(coordinate[0], coordinate[1]))
        }
        val midPoints = with(GeometryUtils) { points.findAllSides() }
        for (midPoint in midPoints) {
            val point = midPoint.center()
            points.add(point)
        }
        return points
    }

    override fun updateBySelectionPoints(selectionPoints: List<TouchPoint>) {
        val coordinates = mutableListOf<Array<FloatArray>>()
        val points = selectionPoints.take(4)
        for (index in points.indices) {
            var endIndex = index + 1
            // The last corner wraps to index 0 to close the ring, so corners A, B, C, D become
            // edges AB, BC, CD, DA.
            if (endIndex >= points.size) {
                endIndex = 0
            }
            val rule = arrayOf(
                    floatArrayOf(points[index].x, points[index].y),
                    floatArrayOf(points[endIndex].x, points[endIndex].y)
            )
            coordinates.add(rule)
        }
        this.coordinates = coordinates.toTypedArray()
    }
}
