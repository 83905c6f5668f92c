/*
 * Reduces an outline to a straight segment between the two points returned by farthestPointPair.
 * The segment is stored as a start point, a length and a direction. updateFromPoints reads only
 * the first and last entries of points, so it can be called again after those points change.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object LineArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val pointPair = GeometryUtils.farthestPointPair(outline)
        val pathPoints = listOf(pointPair.p1, pointPair.p2)
        val geometryArgs = GeometryArgs()
        geometryArgs.points = pathPoints
        updateFromPoints(geometryArgs)
        return geometryArgs
    }

    /**
     * Mutates p1 in place. A line judged horizontal takes p2's y, a vertical one takes p2's x, and
     * p2 never moves.
     */
    fun snapToAxis(line: TouchPointPair) {
        if (GeometryUtils.isHorizontal(line)) {
            line.p1.y = line.p2.y
        }
        if (GeometryUtils.isVertical(line)) {
            line.p1.x = line.p2.x
        }
    }

    fun updateFromPoints(geometryArgs: GeometryArgs) {
        val p1 = geometryArgs.points.first()
        val p2 = geometryArgs.points.last()
        val line = TouchPointPair(p1, p2)
        // The first point is both the anchor (left, top) and the rotation pivot, so the width and
        // rotation are measured from it.
        geometryArgs.left = p1.x
        geometryArgs.top = p1.y
        geometryArgs.width = line.length()
        geometryArgs.rotateX = p1.x
        geometryArgs.rotateY = p1.y
        geometryArgs.rotation = line.direction()
    }

}
