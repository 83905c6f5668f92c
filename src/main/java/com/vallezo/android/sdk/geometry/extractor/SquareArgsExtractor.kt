/*
 * Builds a square from the first three outline points. AB is one side, and C only decides on which
 * side of line AB the square is built. The other two corners are offset from B and A by the signed
 * edge length, so the four corners run around the square. The center is the corners' gravity
 * center, the rotation follows A→B, and updateSquareSize measures the size after undoing the
 * rotation.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object SquareArgsExtractor: IGeometryArgsExtractor {

    private fun updateSquareSize(args: GeometryArgs) {
        val invertRotatePoint = TouchPoint(args.cx, args.cy)
        val invertRotatePoints = GeometryUtils.rotationTransform(args.points, invertRotatePoint, -args.rotation)
        val boundRect = GeometryUtils.boundRect(invertRotatePoints)
        args.width = boundRect.width()
        args.height = boundRect.height()
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val points = arrayOfNulls<TouchPoint>(4)
        val pointA = outline[0]
        points[0] = pointA
        val pointB = outline[1]
        points[1] = pointB
        val pointC = outline[2]
        val edgeLength = GeometryUtils.distanceTo(pointA, pointB)
        val line = TouchPointPair(pointA, pointB)
        // Multiplies |AB| by signFactor of C's signed distance from line AB, which chooses the
        // side on which the new corners are placed.
        val direction = MathUtils.signFactor(line.signedDistance(pointC)) * edgeLength
        val pointD = line.findPointByDistance(direction, pointA)
        // The corner from B goes at index 2 and the corner from A at index 3, keeping the order A,
        // B, C', D around the perimeter.
        points[2] = line.findPointByDistance(direction, pointB)
        points[3] = pointD

        val pointsList = points.requireNoNulls().asList()
        val center = GeometryUtils.gravityCenter(pointsList)
        val rotation = line.direction()
        return GeometryArgs().also { args ->
            args.cx = center.x
            args.cy = center.y
            args.rotateX = center.x
            args.rotateY = center.y
            args.rotation = rotation
            args.points = pointsList.toList()
            // The extras hold the four corners plus the center as the fifth entry.
            args.extras = pointsList.toMutableList().also { it.add(center) }
            updateSquareSize(args)
        }
    }
}
