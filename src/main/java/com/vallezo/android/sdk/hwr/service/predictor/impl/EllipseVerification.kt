/*
 * Recognizes a single closed stroke with no sharp corners. Points are resampled and their edges
 * cleaned before the turning-point search, whose angle threshold is a configured fraction of π.
 * The stroke passes when it has exactly one sub-path, fewer than two turning points, and the base
 * class reports it closed.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import kotlin.math.PI

class EllipseVerification : BaseShapeVerification() {
    override fun shapeName(): String {
        return "Ellipse"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Ellipse", "circle", "oval", "football", "potato", "unicycle",
                        "blueberry", "sleeping bag", "shoe", "tutu", "football cleats", "hockey puck")
    }

    override fun verify(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        val resampledPoints = GeometryUtils.resample(points)
        val cleanedPoints = GeometryUtils.cleanEdgePoints(resampledPoints)
        val kneePoints =
            GeometryUtils.findAllTurningPoints(cleanedPoints,
                    HWRConfigurations.ellipseTurningPointThresholdPercent * PI.toFloat())

        return (subPathCount(pointerEvents) == 1 && kneePoints.size < 2 && isClosurePath())
    }
}
