/*
 * Builds triangle geometry from a stroke outline. It takes the outline's farthest point pair, then
 * asks that pair for a third point via `farthestPoint`.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object TriangleArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val pair = GeometryUtils.farthestPointPair(outline)
        val point = pair.farthestPoint(outline)
        return GeometryArgs().apply {
            // Order is the pair's `p1`, `p2`, then the third point.
            points = arrayOf(pair.p1, pair.p2, point).toList()
        }
    }
}
