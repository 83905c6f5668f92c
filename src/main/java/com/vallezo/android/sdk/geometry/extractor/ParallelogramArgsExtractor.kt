/*
 * Builds a parallelogram from the first three outline points, with the second point as the shared
 * corner, and adds a fourth corner to complete it. The size is measured in a frame turned to the
 * p2→p3 edge, so width and height describe the unrotated box. The corners are then ordered so they
 * always wind the same way.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object ParallelogramArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val p1 = outline[0]
        val p2 = outline[1]
        val p3 = outline[2]
        val line1 = TouchPointPair(p2, p1)
        val line2 = TouchPointPair(p2, p3)
        // p4 is reached from p3 by the length and direction of the p2→p1 edge. For example,
        // p1=(0,10), p2=(0,0) and p3=(20,0) give p4=(20,10).
        val p4 = GeometryUtils.findPointByDistance(p3, line1.length(), line1.direction())
        val rectPoints = listOf(p1, p2, p3, p4)
        val center = GeometryUtils.gravityCenter(rectPoints)
        val degree1 = line2.direction()
        // Rotating by -degree1 about the center lays the p2→p3 edge along the x-axis before the
        // bounding box is taken.
        val rotationPoints = GeometryUtils.rotationTransform(rectPoints, center, -degree1)
        val rotationRect = GeometryUtils.boundRect(rotationPoints)
        val geometryArgs = GeometryArgs()
        geometryArgs.cx = center.x
        geometryArgs.cy = center.y
        geometryArgs.width = rotationRect.width()
        geometryArgs.height = rotationRect.height()
        geometryArgs.rotateX = center.x
        geometryArgs.rotateY = center.y
        geometryArgs.rotation = degree1
        // When the p1→p2→p3 turn is not clockwise, the corners are walked in reverse as p1, p4,
        // p3, p2, which gives both lists the same winding. The center is always the last extras
        // entry.
        if (GeometryUtils.isClockwise(TouchPointPair(p1, p2), TouchPointPair(p2, p3))) {
            geometryArgs.points = listOf(p1, p2, p3, p4)
            geometryArgs.extras = listOf(p1, p2, p3, p4, center)
        } else {
            geometryArgs.points = listOf(p1, p4, p3, p2)
            geometryArgs.extras = listOf(p1, p4, p3, p2, center)
        }
        geometryArgs.updateCorners()
        return geometryArgs
    }
}
