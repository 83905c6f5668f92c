package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object ArcArgsExtractor : IGeometryArgsExtractor {
    /**
     * deltaAngle:
     *
     * sign: clockwise or counterclockwise
     * abs(deltaAngle): [0, 2π]
     *
     * if clockwise sign > 0, else if counterclockwise sign < 0.
     *
     * isLongerArc: true - the longer arc
     *              false - the shorter arc
     * */
    fun computeSweepAngle(deltaAngle: Float, isLongerArc: Boolean, isClockwise: Boolean): Float {
        // Example: deltaAngle -π/2 gives offset π/2 and length 3π/2, so the longer clockwise arc
        // sweeps 3π/2 and the shorter one π/2.
        val offset = Math.abs(deltaAngle)
        val length = (2 * Math.PI - offset).toFloat()
        val flag = if (isClockwise) 1 else -1
        return if (isLongerArc) {
            flag * Math.max(offset, length)
        } else {
            flag * Math.min(offset, length)
        }
    }

    /**
     * first() throws on an empty outline. A one-point outline makes start and end the same point.
     */
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // points
        val startPoint = outline.first()
        val endPoint = outline.last()
        // chord passing through start point and end point
        val diameter = TouchPointPair(startPoint, endPoint)
        // farthest point
        val farthestPoint = diameter.farthestPoint(outline)
        val distance = diameter.signedDistance(farthestPoint)
        val throughCenter = diameter.center()
        // a point on the arc
        val thirdPoint = diameter.findPointByDistance(distance, throughCenter)
        // The center is where the perpendicular bisectors of the chords start–end and start–third
        // meet.
        val centerPoint = TouchPointPair(startPoint, endPoint).centralVerticalLine
            .findCrossPoint(TouchPointPair(startPoint, thirdPoint).centralVerticalLine)
        val extras = arrayOf(centerPoint, startPoint, endPoint, thirdPoint)

        // clockwise
        val clockwise = GeometryUtils.isClockwise(
            TouchPointPair(startPoint, thirdPoint),
            TouchPointPair(thirdPoint, endPoint)
        )
        // isLongerArc: third point and center point lie on the same side of the chord
        val isLongerArc = diameter.isSameSide(thirdPoint, centerPoint)

        return GeometryArgs().apply {
            // center point
            cx = centerPoint.x
            cy = centerPoint.y
            // radius
            r = TouchPoint.distance(centerPoint, startPoint).toFloat()
            // start angle
            startAngle = TouchPointPair(centerPoint, startPoint).direction()
            // end angle
            endAngle = TouchPointPair(centerPoint, endPoint).direction()
            // Only the size of the end minus start difference is used. Direction and long or short
            // come from the two flags.
            sweepAngle = computeSweepAngle(endAngle - startAngle, isLongerArc, clockwise)

            this.extras = listOf(*extras)
        }
    }
}
