/*
 * Makes a trapezoid from four outline points A, B, C and D by replacing B with F. F is where line
 * CB meets the line through A running along D→C, so AF is parallel to DC. The size comes from the
 * bounding box after unrotating all corners around D by the D→C direction. The rotation pivot is
 * D, while cx and cy come from that unrotated box.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object TrapezoidArgsExtractor: IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // F is where the line through A along the direction of DC meets line CB
        val vertices = arrayOfNulls<TouchPoint>(4)
        val triangleArgs = arrayOfNulls<TouchPoint>(4)
        val output = arrayOfNulls<TouchPoint>(4)
        vertices[0] = outline[0]
        vertices[1] = outline[1]
        vertices[2] = outline[2]
        vertices[3] = outline[3]
        val vertexD = vertices[3]!!
        val pointA = vertices[0]!!
        val sideCD = TouchPointPair(vertexD, vertices[2]!!)
        // E lies 100 units from A along D→C. It only fixes the direction of line AE, so any
        // nonzero length gives the same line.
        val pointE = GeometryUtils.findPointByDistance(pointA, 100f, sideCD.direction())
        // C and D stay fixed; only B moves, sliding along line CB to F.
        val pointF = TouchPointPair(vertices[2]!!, vertices[1]!!).findCrossPoint(TouchPointPair(pointA, pointE))
        vertices[1] = pointF
        triangleArgs[0] = pointA
        triangleArgs[1] = pointF
        triangleArgs[2] = vertices[2]!!
        triangleArgs[3] = vertices[3]!!
        val tl = vertices.requireNoNulls().asList()
        val directionTL = sideCD.direction()
        val rotateTL = GeometryUtils.rotationTransform(tl, vertexD, -directionTL)
        val boundTL = GeometryUtils.boundRect(rotateTL)
        // This is the center of the box of the points rotated around D, so it is expressed in that
        // rotated frame, not in outline coordinates.
        val centerTL = GeometryUtils.center(GeometryUtils.boundRect(rotateTL))
        return GeometryArgs().also { args ->
            args.cx = centerTL.x
            args.cy = centerTL.y
            args.width = boundTL.width()
            args.height = boundTL.height()
            args.rotateX = vertexD.x
            args.rotateY = vertexD.y
            args.rotation = directionTL
            output[0] = pointA
            output[1] = pointF
            output[2] = vertices[2]!!
            output[3] = vertices[3]!!
            args.points = output.requireNoNulls().asList()
            // points and extras hold the same four corners A, F, C and D in the same order, as
            // separate lists.
            args.extras = triangleArgs.requireNoNulls().asList()
            args.updateCorners()
        }
    }
}
