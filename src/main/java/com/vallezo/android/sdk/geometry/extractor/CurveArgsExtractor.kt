/*
 * Fits a Bezier curve given by the outline's first point, one control point and its last point.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.BezierUtils

object CurveArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val startPoint = outline.first()
        val endPoint = outline.last()
        // a point the curve passes through
        val throughPoint = TouchPointPair(startPoint, endPoint).farthestPoint(outline)
        val afterControl = BezierUtils.getControlPointByAnyPoint(startPoint, endPoint, throughPoint)

        val extras = arrayOf<TouchPoint>(startPoint, afterControl, endPoint)
        return GeometryArgs().also {
            it.points = listOf(*extras)
        }
    }
}
