/*
 * Fits a five-pointed star to an outline's bounding box. The center is the box center, and the
 * outer radius is the mean of half the width and half the height. Ten points are made by rotating
 * one outer and one inner template vertex about the center, and the rotation toward the first
 * outline point is stored separately. updateSizeFromRadius reads r, so it must run after r is set.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object PentagramArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val rect = GeometryUtils.boundRect(outline)
        val center = GeometryUtils.center(rect)
        // A box of 200×100 gives average(100, 50) = 75.
        val radius = MathUtils.average(rect.width() / 2, rect.height() / 2)
        val initialArgs = GeometryArgs()
        initialArgs.cx = center.x
        initialArgs.cy = center.y
        initialArgs.r = radius.toFloat()
        initialArgs.extras = listOf(center)
        val radius1 = radius.toFloat()
        // inner vertices lie on a smaller circle
        val radius2 = 0.6f * radius1
        val delta = GeometryUtils.degreeToRad(54f)
        // high1 is the outer vertex at center.y - radius1. high2 sits on the inner circle, 54°
        // from the horizontal, which is 36° from high1's line and so midway between two outer
        // vertices 72° apart.
        val high1 = TouchPoint(center.x, center.y - radius1)
        val high2 = TouchPoint(center.x - kotlin.math.cos(delta) * radius2, center.y - kotlin.math.sin(delta) * radius2)
        val points = mutableListOf<TouchPoint>()
        val rotationDegree = GeometryUtils.degreeToRad(72f)
        // Five 72° steps cover 360°. Each step adds an inner point and then an outer point, giving
        // ten alternating points. These points stay unrotated, and the turn toward the outline is
        // kept only in rotation, about the center.
        for (i in 0 until 5) {
            val degree = i * rotationDegree
            points.add(GeometryUtils.rotationTransform(high2, center, degree))
            points.add(GeometryUtils.rotationTransform(high1, center, degree))
        }
        // quarter turn so the first outline point maps to the top vertex
        val degree1 = TouchPointPair(center, outline.first()).direction() + 1.5707964f
        val geometryArgs = GeometryArgs()
        geometryArgs.cx = center.x
        geometryArgs.cy = center.y
        geometryArgs.r = radius1
        geometryArgs.rotateX = center.x
        geometryArgs.rotateY = center.y
        geometryArgs.rotation = degree1
        geometryArgs.points = points
        geometryArgs.extras = listOf(center) + points
        updateSizeFromRadius(geometryArgs)
        return geometryArgs
    }

    /**
     * Width and height both equal the diameter, so r = 75 gives 150×150 before updateCorners runs.
     */
    fun updateSizeFromRadius(geometryArgs: GeometryArgs) {
        geometryArgs.width = geometryArgs.r * 2
        geometryArgs.height = geometryArgs.r * 2
        geometryArgs.updateCorners()
    }
}
