/*
 * Builds an isosceles trapezoid from the first four outline points. It keeps p0, p2 and p3 and
 * replaces p1 with a point computed from them. extractArgs sets center, rotation and points before
 * calling updateBounds, which reads those fields to derive the unrotated size and a vertical flip.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object IsoscelesTrapezoidArgsExtractor : IGeometryArgsExtractor {

    fun updateBounds(args: GeometryArgs) {
        val center = TouchPoint(args.cx, args.cy)
        val points = GeometryUtils.rotationTransform(args.points, center, -args.rotation)
        val rect = GeometryUtils.boundRect(points)

        args.width = rect.width()
        args.height = rect.height()

        // Scaling pivots on the center. When the unrotated p0 has a larger y than p3, sy = -1
        // flips the shape vertically; otherwise sy keeps its default.
        args.scaleX = center.x
        args.scaleY = center.y
        if(points[0].y > points[3].y){
            args.sy = -1.0f
        }

        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // An outline with fewer than four points throws IndexOutOfBoundsException here.
        val p0 = outline[0]
        val p1 = outline[1]
        val p2 = outline[2]
        val p3 = outline[3]
        val pair1 = TouchPointPair(p3, p2)
        val distance1 = pair1.distance(p0)
        val crossPoint = pair1.findCrossPoint(p0)
        val distance2 = TouchPointPair(p3, crossPoint).length()
        // Mirrors p0 across the base p3-p2. It steps back from p2 by distance2, p0's offset along
        // the base from p3, then moves out by distance1, p0's height, toward p0's side.
        val projectionPoint = GeometryUtils.findPointByDistance(p2, distance2, pair1.direction() + Math.PI.toFloat())
        val point = GeometryUtils.findPointByDistance(projectionPoint, distance1, TouchPointPair(crossPoint, p0).direction())
        val points = listOf(p0, point, p2, p3)
        val points2 = listOf(p0, point, p2, p3)
        val center = GeometryUtils.gravityCenter(points)
        val direction = pair1.direction()
        return GeometryArgs().apply {
            cx = center.x
            cy = center.y
            rotateX = center.x
            rotateY = center.y
            rotation = direction
            this.points = points2
            extras = listOf(p0, point, p2, p3, center)
            updateBounds(this)
        }
    }
}
