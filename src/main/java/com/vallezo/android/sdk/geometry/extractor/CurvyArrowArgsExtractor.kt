package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

/**
 * Builds curvy arrow args whose points are the outline passed through GeometryUtils.copy; no
 * fitting, center or extras are computed.
 */
object CurvyArrowArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val points = GeometryUtils.copy(outline)
        return GeometryArgs().apply {
            this.points = points
        }
    }
}
