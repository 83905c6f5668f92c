/*
 * Fits a center and radius to an asterisk outline of six points, read as three lines of two points
 * each.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object AsteriskArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // center: midpoint of the cross points of the three lines
        val pair1 = TouchPointPair(outline[0], outline[1])
        val pair2 = TouchPointPair(outline[2], outline[3])
        val pair3 = TouchPointPair(outline[4], outline[5])

        val pair21 = pair1.findCrossPoint(pair2)
        val pair23 = pair2.findCrossPoint(pair3)

        val centralPair = TouchPointPair(pair21, pair23)
        val centralPoint = centralPair.center()
        // Radius averages the center's distance to every outline point; extras put the center
        // ahead of the outline.
        val radius = GeometryUtils.averageDistance(centralPoint, outline)
        return GeometryArgs().apply {
            cx = centralPoint.x
            cy = centralPoint.y
            r = radius
            extras = listOf(centralPoint) + outline
        }
    }
}
