/*
 * Fits a parabola-like arc. The outline's first and last points form the chord, and the outline
 * point farthest from that chord sets the arc's bulge.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair

object ParabolaArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val p1 = outline.first()
        val p2 = outline.last()
        val line = TouchPointPair(p1, p2)
        val p = line.farthestPoint(outline)
        // The signed distance records which side of the chord the bulge lies on, so height can be
        // negative. The third extras point is placed from the chord's center at this same signed
        // distance.
        val distance = line.signedDistance(p)
        val geometryArgs = GeometryArgs()
        geometryArgs.x = p1.x
        geometryArgs.y = p1.y
        geometryArgs.width = line.length()
        geometryArgs.height = distance
        geometryArgs.rotation = line.direction()
        geometryArgs.extras = listOf(p1, p2, line.findPointByDistance(distance.toFloat(), line.center()))
        return geometryArgs
    }
}
