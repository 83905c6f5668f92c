/*
 * Turns an outline into polygon vertices: the outline's first point followed by the knee points
 * found along it. A knee point closer than polygonKneePointMinSpacing to the outline's first or
 * last point is dropped. This keeps knees from landing almost on top of the stroke's start or end.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object PolygonArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val kneePoints = GeometryUtils.findKneePoints(outline).toMutableList()
        // Both checks call first() and last() on the knee list, so they assume findKneePoints
        // returned at least one point.
        if (GeometryUtils.distance(outline.first(), kneePoints.first()) < GeometryConfigurations.polygonKneePointMinSpacing) {
            kneePoints.removeFirstOrNull()
        }
        // This check runs on the list left after any removal above, so a single knee point near
        // both ends is removed only once.
        if (GeometryUtils.distance(outline.last(), kneePoints.last()) < GeometryConfigurations.polygonKneePointMinSpacing) {
            kneePoints.removeLastOrNull()
        }
        val points = mutableListOf<TouchPoint>()
        points += outline.first()
        points += kneePoints
        val geometryArgs = GeometryArgs()
        geometryArgs.points = points
        return geometryArgs
    }
}
