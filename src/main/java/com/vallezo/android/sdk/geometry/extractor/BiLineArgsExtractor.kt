/*
 * Fits a pair of parallel lines to a four-point outline read as two strokes, keeping the longer
 * stroke and rebuilding the other parallel to it.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object BiLineArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val pair1 = TouchPointPair(outline[0], outline[1])
        val pair2 = TouchPointPair(outline[2], outline[3])
        val longerLine = GeometryUtils.longer(pair1, pair2)

        // The offset is the signed distance of the outline point farthest from the longer line, so
        // the parallel is placed that far away.
        val farthestPoint = longerLine.farthestPoint(outline)
        val distance = longerLine.signedDistance(farthestPoint)

        // the longer line and its parallel through the farthest point's distance
        val point1 = longerLine.p1
        val point2 = longerLine.p2
        // Points come out as the longer line's two ends followed by their offset partners, in the
        // order p1, p2, p3, p4.
        val point3 = longerLine.findPointByDistance(distance, point1)
        val point4 = longerLine.findPointByDistance(distance, point2)

        val points = arrayOf(point1, point2, point3, point4)
        return GeometryArgs().apply {
            this.points = listOf(*points)
        }
    }
}
