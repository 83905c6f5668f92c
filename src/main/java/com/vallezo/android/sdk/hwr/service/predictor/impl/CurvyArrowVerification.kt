/*
 * Recognizes a curved stroke with one arrowhead and reduces it to three points: two ends and a
 * Bezier control point between them. verify must run first, because it stores the ArrowFeature
 * found on the stroke and output reads that stored feature to pick the curve's ends. On a fresh
 * instance, output gets an empty ArrowFeature and falls back to the stroke's own first and last
 * points.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.BezierUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.ArrowFeature
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.checkArrowFeature
import com.vallezo.android.sdk.base.extension.safelySubList

class CurvyArrowVerification : BaseShapeVerification() {
    /**
     * Replaced on every verify call and read by output, so it always reflects the most recent
     * verify.
     */
    private var arrowFeature = ArrowFeature()

    override fun output(): VerificationResult {
        val touchPoints = HWRDataUtils.toTouchPointList(pointerEvents)
        // When no arrow point was recorded, the stroke's own endpoints serve as the curve ends.
        val startPointIndex = arrowFeature.startArrowPoint?: touchPoints.first()
        val endPointIndex = arrowFeature.endArrowPoint?: touchPoints.last()
        val linePoints = touchPoints.safelySubList(startPointIndex, endPointIndex)
        // The point of the stroke farthest from the chord between the two ends is taken as the
        // peak, and the control point is derived from it.
        val middle = TouchPointPair(startPointIndex, endPointIndex).farthestPoint(linePoints)
        var resultPoints = listOf(startPointIndex, BezierUtils.getControlPointByAnyPoint(startPointIndex, endPointIndex, middle), endPointIndex)
        // Reversing moves the start-arrow end to the last slot. With a single arrowhead, the
        // arrowhead point therefore ends the list whichever end it was drawn at.
        if (arrowFeature.hasStartArrow) {
            resultPoints = resultPoints.reversed()
        }
        return VerificationResult(shapeName(), resultPoints.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun shapeName(): String {
        return "Curvy-Arrow"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Curvy-Arrow", "garden hose", "cap", "football stadium", "constellation", "mushroom",
                "wifi", "vest", "canoe", "toothbrush", "football trophy", "bird", "seahorse", "stitches",
                "hairbrush", "seahorse", "golfer", "hula hoop", "line", "hockey puck", "scooter", "chef hat",
                "dress", "male symbol", "castle", "queen", "lemon", "football stadium", "cap", "constellation",
                "basketball player", "stroller", "kayak", "hippo", "scuba", "tie")
    }

    override fun verify(): Boolean {
        val touchPoints = HWRDataUtils.toTouchPointList(pointerEvents)
        // Assigned before any condition is checked, so the feature is updated even when verify
        // then returns false.
        arrowFeature = touchPoints.checkArrowFeature()
        return (kneePoints(true, true, true).size >= 3 && !likeHeadToTail() &&
                arrowFeature.hasSingleArrow() &&
                arrowFeature.isMainSegmentEnoughLong &&
                !arrowFeature.isMainSegmentStraight &&
                GeometryUtils.hasTurningPoint(touchPoints, HWRConfigurations.arrowTurningPointThreshold,
                        true, HWRConfigurations.arrowMinimumLength))
    }
}
