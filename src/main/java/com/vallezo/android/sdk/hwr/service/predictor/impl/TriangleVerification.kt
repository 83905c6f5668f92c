/*
 * Accepts a stroke as a triangle only when it forms a closed path with exactly four split points
 * and every piece between those points is straight. Turning points are found along the raw touch
 * points, then points closer than a length-scaled spacing are merged. The stroke is cut at the
 * surviving points, and each piece is tested for straightness.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import kotlin.math.PI

class TriangleVerification : BaseShapeVerification() {

    override fun shapeName(): String {
        return "Triangle"
    }

    /**
     * Holds both capitalised and lowercase spellings of the shape name next to other labels.
     */
    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Triangle",
            "triangle",
            "star",
            "constellation",
            "bird",
            "anvil",
            "sushi"
        )
    }

    override fun verify(): Boolean {
        val rawTouchPointList = HWRDataUtils.toTouchPointList(pointerEvents)
        val strokeLength = GeometryUtils.length(rawTouchPointList)
        // Start and end are included, so the count of four checked below leaves room for just two
        // interior turning points.
        var cleanedTurningPoints = GeometryUtils.findAllTurningPoints(rawTouchPointList, HWRConfigurations.triangleTurningPointThresholdPercent * PI.toFloat(), includeStartPoint = true, includeEndPoint = true)
        // The merge distance scales with the whole stroke's length, so it grows with the drawing's
        // size.
        cleanedTurningPoints = GeometryUtils.cleanClosePoints(cleanedTurningPoints, strokeLength * HWRConfigurations.triangleMinPointSpacingPercent)
        val segmentsBySplitPoints = GeometryUtils.getSegmentsBySplitPoints(rawTouchPointList, cleanedTurningPoints)
        val cleanedStrokeClosePath = isClosurePath()
        // The closure check and the point count are both needed; segments computed above are
        // discarded on rejection.
        if (!cleanedStrokeClosePath || cleanedTurningPoints.size != 4) {
            return false
        }

        // The straightness tolerance is the segment's length times a percent, raised to at least a
        // fixed minimum.
        return segmentsBySplitPoints.all {
            GeometryUtils.isSegmentStraight(it, MathUtils.atLeast(GeometryUtils.length(it) * GeometryConfigurations.triangleStraightThresholdPercent, GeometryConfigurations.triangleStraightMinThreshold).toFloat())
        }
    }
}
