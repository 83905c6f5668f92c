/*
 * Predicate on angle points. It keeps a turn whose absolute angle is below `threshold`. When
 * `requireMinLength` is set, the polyline before and after the turn must each be at least
 * `minLength` long.
 */
package com.vallezo.android.sdk.geometry.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.geometry.data.AnglePoints

internal class TurningPointFilter(
    private val requireMinLength: Boolean,
    private val points: List<TouchPoint>,
    private val minLength: Number,
    private val threshold: Number) : (AnglePoints) -> Boolean {
    override fun invoke(anglePoints: AnglePoints): Boolean {
        if (requireMinLength) {
            // `indexOf` finds the first equal point, so a repeated point is measured at its first
            // occurrence.
            val index = points.indexOf(anglePoints.center)
            // Both halves include the center point, via `index + 1` here and the start `index`
            // below.
            if (GeometryUtils.totalLineLength(points.safelySubList(0, index + 1)) < minLength.toFloat()) return false
            if (GeometryUtils.totalLineLength(points.safelySubList(index, points.size)) < minLength.toFloat()) return false
        }
        return anglePoints.absoluteAngle() < threshold.toFloat()
    }
}
