/*
 * Fits a pentagon the same way as the octagon fitting. The center is the mean of the outline's
 * coordinates, the radius is the average distance of the outline points from it, and five vertices
 * are placed starting from the direction toward the first outline point.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object PentagonArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val avgX = outline.map { it.x }.average().toFloat()
        val avgY = outline.map { it.y }.average().toFloat()
        val center = TouchPoint(avgX, avgY)
        val radius = GeometryUtils.averageDistance(center, outline)
        val startAngle = TouchPointPair(center, outline.first()).direction()
        val points = mutableListOf<TouchPoint>()
        for (i in 0 until 5) {
            // The step constant is a Double, so the sum is computed in Double and then narrowed to
            // Float. Vertex 0 lies toward outline.first().
            val direction = (1.2566370614359172 * i + startAngle).toFloat()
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
