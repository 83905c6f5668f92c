/*
 * Keeps the first two outline points as both points and extras of a two-headed arrow; the outline
 * needs at least two points.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

object BiArrowArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val point0 = outline[0]
        val point1 = outline[1]
        return GeometryArgs().apply {
            points = listOf(point0, point1)
            extras = listOf(point0, point1)
        }
    }
}
