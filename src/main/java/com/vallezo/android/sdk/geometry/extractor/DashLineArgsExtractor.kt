/*
 * Turns an outline into dash-line arguments by keeping only the two points of the pair
 * GeometryUtils.farthestPointPair returns, in p1-then-p2 order, and leaving every other field at
 * its default.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object DashLineArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val pair = GeometryUtils.farthestPointPair(outline)
        return GeometryArgs().apply {
            points = arrayOf(pair.p1, pair.p2).toList()
        }
    }
}
