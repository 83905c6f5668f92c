/*
 * Recognises a curved arrow with heads at both ends. verify always stores the arrow features
 * first, with no line test beforehand. It then requires four to eight knee points, a double arrow,
 * and a long main segment that is not straight, along with a turning point and no head-to-tail
 * shape. output turns the stored end points plus one curve point into a start, control, end
 * triple.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.BezierUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.ArrowFeature
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.checkArrowFeature

class BiCurvyArrowVerification : BaseShapeVerification() {
    /**
     * Overwritten at the start of every verify call and read by output.
     */
    private var arrowFeature = ArrowFeature()

    override fun shapeName() = "Bi-Curvy-Arrow"

    override fun similarObjectTypes() = listOf(
        "Bi-Curvy-Arrow",
        "garden hose", "cap", "football stadium",
        "constellation", "mushroom", "wifi",
        "vest", "canoe", "toothbrush", "football trophy",
        "bird", "seahorse", "stitches",
        "hairbrush", "dress", "blouse",
        "football yard marker", "squiggle", "asian temple",
        "moustache, football jersey", "coat", "science flask",
        "hurricane", "shirt", "race car",
        "hockey puck", "hula hoop", "stroller",
        "scooter", "shoe", "football shoulder pads",
        "blueberry", "socks", "blackberry"
    )

    override fun verify(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        arrowFeature = points.checkArrowFeature()
        // The count must fall in the inclusive range 4 to 8, so 3 or 9 knee points reject the
        // stroke.
        val k = kneePoints(true, true, true).size
        return k in 4..8 && !likeHeadToTail() &&
                arrowFeature.hasDoubleArrow() && arrowFeature.isMainSegmentEnoughLong &&
                !arrowFeature.isMainSegmentStraight && GeometryUtils.hasTurningPoint(
                    points,
                    HWRConfigurations.arrowTurningPointThreshold,
                    true,
                    HWRConfigurations.arrowMinimumLength
                )
    }

    override fun output(): VerificationResult {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        val startPoint = arrowFeature.startArrowPoint ?: points.first()
        val endPoint = arrowFeature.endArrowPoint ?: points.last()
        // The curve point is chosen by farthestPoint from the touch points between start and end.
        // The control point is then derived from both ends and that point.
        val controlPoint = BezierUtils.getControlPointByAnyPoint(
            startPoint, endPoint,
            TouchPointPair(startPoint, endPoint).farthestPoint(points.safelySubList(startPoint,endPoint))
        )
        return VerificationResult(
            shapeName(),
            arrayOf(startPoint, controlPoint, endPoint).toList().map { HWRDataUtils.toPointerEvent(it) }
        )
    }
}
