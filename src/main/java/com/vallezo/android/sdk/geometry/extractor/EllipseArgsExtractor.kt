/*
 * Fits an ellipse to an outline. The pair from farthestPointPair gives the center, the major
 * radius (half its length) and the rotation. The distance from that pair to pair.farthestPoint
 * gives the minor radius. extractArgs builds four box corners and calls updateBounds last, which
 * reads cx, cy, rotation and points, so those must already be set.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object EllipseArgsExtractor : IGeometryArgsExtractor {

    fun updateBounds(args: GeometryArgs) {
        val center = TouchPoint(args.cx, args.cy)
        // Rotating by -rotation undoes the tilt, so the bound rect yields the ellipse's own width
        // and height rather than its screen-aligned extent.
        val unrotatePoints = GeometryUtils.rotationTransform(args.points, center, -args.rotation)
        val rect = GeometryUtils.boundRect(unrotatePoints)
        args.width = rect.width()
        args.height = rect.height()
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val pair = GeometryUtils.farthestPointPair(outline)
        val center = pair.center()
        val edge = pair.distance(pair.farthestPoint(outline))
        // Corners are offset by +edge at p1 and p2, then by -edge at p2 and p1, walking around the
        // box in order.
        val points = arrayOf(
                pair.findPointByDistance(edge, pair.p1),
                pair.findPointByDistance(edge, pair.p2),
                pair.findPointByDistance(-edge, pair.p2),
                pair.findPointByDistance(-edge, pair.p1)
        ).toList()

        return GeometryArgs().apply {
            cx = center.x
            cy = center.y
            rx = pair.length() / 2
            ry = edge
            rotateX = center.x
            rotateY = center.y
            rotation = pair.direction()
            this.points = points
            this.extras = mutableListOf<TouchPoint>().apply {
                addAll(points)
                add(center)
            }
            updateBounds(this)
        }
    }
}
