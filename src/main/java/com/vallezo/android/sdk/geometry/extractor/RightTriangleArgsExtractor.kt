/*
 * Fits a right triangle to three outline points. The three sides are sorted by length. The vertex
 * shared by the two shortest sides becomes the right angle, and the vertex shared by the middle
 * and longest sides becomes the hypotenuse end. extractRightTrapezoidByTriangle rebuilds the third
 * vertex so that the angle is exactly square, then sets rx and ry from the leg lengths.
 * refreshTriangleBounds derives the box and mirror signs in a frame unrotated around the
 * right-angle vertex.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object RightTriangleArgsExtractor: IGeometryArgsExtractor {

    /**
     * The pivot points[1] is the right-angle vertex, and it is also the scale pivot. After
     * unrotating, sx becomes -1 when vertex 2 lies left of the pivot, and sy becomes -1 when
     * vertex 0 lies below it (greater y).
     */
    private fun refreshTriangleBounds(args: GeometryArgs) {
        val triangleRotateCenter = args.points[1]
        val invertRotatePoints = GeometryUtils.rotationTransform(args.points, triangleRotateCenter, -args.rotation)
        val boundRect = GeometryUtils.boundRect(invertRotatePoints)
        val leftVertex = invertRotatePoints[0]
        val rightVertex = invertRotatePoints[2]
        args.cx = boundRect.centerX()
        args.cy = boundRect.centerY()
        args.width = boundRect.width()
        args.height = boundRect.height()
        args.scaleX = triangleRotateCenter.x
        args.scaleY = triangleRotateCenter.y
        if (rightVertex.x < triangleRotateCenter.x) {
            args.sx = -1f
        }
        if (leftVertex.y > triangleRotateCenter.y) {
            args.sy = -1f
        }
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // Sides sorted from shortest to longest
        val hypotenuse = GeometryUtils.findAllSides(outline).sortedBy { it.length() }
        val triangleSideAB = hypotenuse[0]
        val triangleSideCD = hypotenuse[1]
        val triangleSideBC = hypotenuse[2]
        // first throws NoSuchElementException if no outline point is an endpoint of both sides.
        val rightAnglePoint = outline.first { vertex ->
            triangleSideAB.containsEndPoint(vertex) && triangleSideCD.containsEndPoint(vertex)
        }
        val hypotenusePointA = outline.first { vertex ->
            triangleSideCD.containsEndPoint(vertex) && triangleSideBC.containsEndPoint(vertex)
        }
        return extractRightTrapezoidByTriangle(rightAnglePoint, hypotenusePointA, triangleSideCD, triangleSideBC)

    }

    private fun extractRightTrapezoidByTriangle(
        rightAnglePoint: TouchPoint,
        hypotenusePointA: TouchPoint,
        triangleSideCD: TouchPointPair,
        triangleSideBC: TouchPointPair
    ): GeometryArgs {
        val triangleArgs = arrayOfNulls<TouchPoint>(3)
        val output = arrayOfNulls<TouchPoint>(3)
        // The line that getVerticalLine gives for the middle side at the right-angle vertex is
        // crossed with the longest side. The rebuilt vertex therefore lies on the hypotenuse line.
        val pointC = triangleSideCD.getVerticalLine(rightAnglePoint).findCrossPoint(triangleSideBC)
        output[0] = pointC
        output[1] = rightAnglePoint
        output[2] = hypotenusePointA
        return GeometryArgs().also { args ->
            args.rotateX = rightAnglePoint.x
            args.rotateY = rightAnglePoint.y
            args.rotation = triangleSideCD.direction()
            // rx is the length of the middle side, and ry is the distance from the right angle to
            // the rebuilt vertex.
            args.rx = triangleSideCD.length()
            args.ry = TouchPointPair(rightAnglePoint, pointC).length()

            triangleArgs[0] = pointC
            triangleArgs[1] = rightAnglePoint
            triangleArgs[2] = hypotenusePointA
            args.points = output.requireNoNulls().asList()
            args.extras = triangleArgs.requireNoNulls().asList()
            refreshTriangleBounds(args)
        }
    }
}
