/*
 * Reduces an arrow outline to its first two points, stored as both points and extras.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

object ArrowArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val points = outline
        // The outline must hold at least two points or indexing throws; any later points are
        // ignored.
        val startPoint = points[0]
        val endPoint = points[1]
        val extras = arrayOf<TouchPoint>(startPoint, endPoint)
        return GeometryArgs().apply {
            // extra只用存箭头的起点和终点
            this.points = listOf(startPoint, endPoint)
            this.extras = listOf(*extras)
        }
    }
}
