/*
 * Simplifies an outline into a polyline that runs from the first outline point, through the knee
 * points, to the last outline point. The combined list is then passed to cleanClosePoints with a
 * spacing threshold.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object PolylineArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val kneePoints = GeometryUtils.findKneePoints(outline)
        val points = mutableListOf<TouchPoint>()
        points += outline.first()
        points += kneePoints
        points += outline.last()
        // The spacing from getResampleSpacing is raised to at least pathResampleMinSpacing. For
        // example, a computed 3 with a minimum of 8 gives 8.
        val spacing = MathUtils.atLeast(GeometryUtils.getResampleSpacing(points), GeometryConfigurations.pathResampleMinSpacing)
        val ret = GeometryUtils.cleanClosePoints(points, spacing.toFloat())
        val geometryArgs = GeometryArgs()
        geometryArgs.points = ret
        return geometryArgs
    }
}
