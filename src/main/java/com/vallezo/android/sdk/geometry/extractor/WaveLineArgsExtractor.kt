/*
 * Turns a wavy stroke outline into wave-line geometry. Knee points define an axis running from the
 * middle of the first two knees to the middle of the last two. The start and end are found on that
 * axis from the outline's ends. The mean knee distance from that axis sets the amplitude.
 * `applyPathLayout` then anchors and rotates the result at its first point.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object WaveLineArgsExtractor : IGeometryArgsExtractor {
    /**
     * Needs `points` already set; an empty list makes `first()` throw. The layout is anchored and
     * pivoted at the first point and rotated along the first-to-last direction.
     */
    fun applyPathLayout(args: GeometryArgs) {
        val first = args.points.first()
        val last = args.points.last()
        val originPair = TouchPointPair(first, last)
        args.left = first.x
        args.top = first.y
        args.rotateX = first.x
        args.rotateY = first.y
        args.rotation = originPair.direction()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val peakPoints = GeometryUtils.findKneePoints(outline)
        // Indexing the first and last two knees assumes at least two knee points; fewer throws.
        val originPair = TouchPointPair(peakPoints[0], peakPoints[1])
        val originCenter = originPair.center()
        val endPair = TouchPointPair(peakPoints[peakPoints.size - 2], peakPoints[peakPoints.size - 1])
        val endCenter = endPair.center()
        val centerPair = TouchPointPair(originCenter, endCenter)
        val origin = centerPair.findCrossPoint(outline.first())
        val end = centerPair.findCrossPoint(outline.last())
        val limitedPair = TouchPointPair(origin, end)
        val heights = peakPoints.map { limitedPair.distance(it) }
        // Heights are averaged, so one outlying knee moves the amplitude only in proportion to the
        // knee count.
        val height = heights.average().toFloat()
        return GeometryArgs().apply {
            val args = this
            width = limitedPair.length()
            // `this.` is required because the local `height` shadows the property; the doubled
            // mean covers both sides of the axis.
            this.height = height * 2
            points = listOf(origin, end)
            extras = peakPoints
            // Runs after `points` is assigned, since the layout reads the first and last points.
            applyPathLayout(args)
        }
    }
}
