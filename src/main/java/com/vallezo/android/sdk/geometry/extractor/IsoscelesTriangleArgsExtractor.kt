/*
 * Fits an isosceles triangle to a traced outline. Of the angles found along the outline, it takes
 * the one whose two sides are closest in length and keeps its vertex as the apex. It then places
 * two base corners along that angle's two side directions, both at the same distance. extractArgs
 * builds the apex-and-base point list and sets the pivot and rotation. updateBounds then measures
 * the box and flip flags from those values, so points, rotateX, rotateY and rotation must be set
 * before it runs.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object IsoscelesTriangleArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // minBy picks the angle with the smallest sideLengthDifferRate, and throws if
        // findAllAngles returns nothing.
        val triangle = GeometryUtils.findAllAngles(outline).minBy { it.sideLengthDifferRate() }
        val center = triangle.center
        // Both legs get the mean of the short and long sides, so sides 80 and 120 give legs of
        // 100.
        val height = MathUtils.average(triangle.shortSideLength(), triangle.longSideLength())
        val degree1 = triangle.previousDirection()
        val degree2 = triangle.nextDirection()
        val p2 = GeometryUtils.findPointByDistance(center, height.toFloat(), degree1)
        val p3 = GeometryUtils.findPointByDistance(center, height.toFloat(), degree2)
        val pathPoints = listOf(center, p2, p3)
        val geometryArgs = GeometryArgs()
        geometryArgs.rotateX = p2.x
        geometryArgs.rotateY = p2.y
        geometryArgs.rotation = TouchPointPair(p2, p3).direction()
        geometryArgs.points = pathPoints
        geometryArgs.extras = pathPoints
        updateBounds(geometryArgs)
        return geometryArgs
    }

    fun updateBounds(geometryArgs: GeometryArgs) {
        val c = TouchPoint(geometryArgs.rotateX, geometryArgs.rotateY)
        // Undoing the rotation about the pivot lets boundRect measure the triangle in its own
        // unrotated frame.
        val rotationPoints = GeometryUtils.rotationTransform(geometryArgs.points, c, -geometryArgs.rotation)
        val rotationRect = GeometryUtils.boundRect(rotationPoints)
        geometryArgs.cx = rotationRect.centerX()
        geometryArgs.cy = rotationRect.centerY()
        geometryArgs.width = rotationRect.width()
        geometryArgs.height = rotationRect.height()
        geometryArgs.scaleX = geometryArgs.cx
        geometryArgs.scaleY = geometryArgs.cy
        // After unrotation, an apex below the box center gives sy = -1, and a last base corner
        // right of the center gives sx = -1.
        if (rotationPoints.first().y > geometryArgs.cy) {
            geometryArgs.sy = -1f
        }
        if (rotationPoints.last().x > geometryArgs.cx) {
            geometryArgs.sx = -1f
        }
        geometryArgs.updateCorners()
    }

}
