/*
 * Judges a stroke circular when every point lies close to the mean distance from the points'
 * centroid. verify simply delegates to isCircular.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class CircleVerification : BaseShapeVerification() {

    private fun isCircular(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        // The centre is the plain mean of the samples, so points (0,0), (4,0), (4,4) and (0,4)
        // give (2,2).
        val center = TouchPoint(
            points.map { it.x }.average().toFloat(),
            points.map { it.y }.average().toFloat()
        )
        val avgDistance = GeometryUtils.averageDistance(center, points)
        // A single point outside the 0.25 rate rejects the whole stroke. With no points, the loop
        // never runs and true is returned.
        points.forEach {
            if (MathUtils.differRateTo(
                    avgDistance,
                    TouchPoint.distance(center, it)
                ) > 0.25f
            ) {
                return false
            }
        }
        return true
    }

    override fun shapeName() = "Circle"

    override fun similarObjectTypes() = listOf("Circle", "circle", "oval", "football", "potato", "unicycle", "blueberry")

    override fun verify() = isCircular()
}
