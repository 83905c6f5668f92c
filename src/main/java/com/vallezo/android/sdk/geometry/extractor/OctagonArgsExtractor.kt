/*
 * Fits an octagon to an outline. The center is the mean of the outline's coordinates, and the
 * radius is the average distance of the outline points from that center. Eight vertices are placed
 * at that radius, starting from the direction toward the first outline point. The center, radius
 * and start angle are stored beside the vertex list, and extras put the center before the
 * vertices.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object OctagonArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val avgX = outline.map { it.x }.average().toFloat()
        val avgY = outline.map { it.y }.average().toFloat()
        val center = TouchPoint(avgX, avgY)
        val radius = GeometryUtils.averageDistance(center, outline)
        val startAngle = TouchPointPair(center, outline.first()).direction()
        val points = mutableListOf<TouchPoint>()
        for (i in 0 until 8) {
            // Each step adds the same fixed angle to startAngle, so vertex 0 lies toward
            // outline.first() and the rest follow it at equal spacing.
            val direction = 0.78539816f * i + startAngle
            points.add(GeometryUtils.findPointByDistance(center, radius, direction))
        }
        val geometryArgs = GeometryArgs()
        geometryArgs.cx = center.x
        geometryArgs.cy = center.y
        geometryArgs.r = radius
        geometryArgs.startAngle = startAngle
        geometryArgs.points = points
        geometryArgs.extras = listOf(center) + points
        return geometryArgs
    }
}
