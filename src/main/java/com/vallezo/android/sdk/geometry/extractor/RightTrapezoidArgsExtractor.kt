/*
 * Fits a right trapezoid to four outline points A, B, C and D, keeping A and D. B is re-placed
 * |AB| from A and C is re-placed |DC| from D, each along the direction sideAD.directionTo gives
 * toward the original point. The width is |DC'| and the height is |AD|. The center lies half the
 * height from the midpoint of DC', moving against A→D, and the rotation follows D→C'.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object RightTrapezoidArgsExtractor: IGeometryArgsExtractor {

    /**
     * Only delegates to updateCorners; it recomputes no size or center, so those must already be
     * set.
     */
    private fun refreshCorners(args: GeometryArgs) {
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // B and C are placed from A and D, keeping the lengths of AB and DC
        val triangleArgs = arrayOfNulls<TouchPoint>(4)
        val output = arrayOfNulls<TouchPoint>(4)
        // Needs at least four outline points, otherwise outline[3] throws. Points after the fourth
        // are ignored.
        val vertexA = outline[0]
        output[0] = vertexA
        val vertexB = outline[1]
        val vertexC = outline[2]
        val vertexD = outline[3]
        val sideAD = TouchPointPair(vertexA, vertexD)
        val sideAB = TouchPointPair(vertexA, vertexB)
        val sideDC = TouchPointPair(vertexD, vertexC)
        val pointB = GeometryUtils.findPointByDistance(vertexA, sideAB.length(), sideAD.directionTo(vertexB))
        output[1] = pointB
        val pointC = GeometryUtils.findPointByDistance(vertexD, sideDC.length(), sideAD.directionTo(vertexC))
        output[2] = pointC
        output[3] = vertexD
        val bottomSide = TouchPointPair(vertexD, pointC)
        val heightTL = sideAD.length()
        // Worked example: with |AD| = 80, the center lies 40 from the midpoint of DC' along the
        // D→A direction, which is halfway up the height.
        val centerTL = GeometryUtils.findPointByDistance(bottomSide.center(), heightTL / 2, sideAD.reversedDirection())
        val directionTL = bottomSide.direction()
        return GeometryArgs().also { args ->
            args.cx = centerTL.x
            args.cy = centerTL.y
            args.width = bottomSide.length()
            args.height = heightTL
            args.rotateX = centerTL.x
            args.rotateY = centerTL.y
            args.rotation = directionTL
            triangleArgs[0] = vertexA
            triangleArgs[1] = pointB
            triangleArgs[2] = pointC
            triangleArgs[3] = vertexD
            // points and extras hold the same four corners A, B', C' and D in the same order, as
            // separate lists.
            args.points = output.requireNoNulls().asList()
            args.extras = triangleArgs.requireNoNulls().asList()
            refreshCorners(args)
        }
    }
}
