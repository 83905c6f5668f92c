/*
 * Recognises a straight arrow with heads at both ends. Like the single-headed check, verify
 * requires the longest turning-point segment to pass the line test before it stores the arrow
 * features. It then requires a double arrow, a long straight main segment, a turning point and no
 * head-to-tail shape. output uses the stored start and end arrow points.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.ArrowFeature
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.LineUtils
import com.vallezo.android.sdk.hwr.utils.checkArrowFeature

class BiArrowVerification : BaseShapeVerification() {
    /**
     * Set by verify once the line test passes. output reads whatever the last such call stored.
     */
    private var arrowFeature = ArrowFeature()
    
    override fun verify(): Boolean {
        return HWRDataUtils.toTouchPointList(pointerEvents).let {
            // Rejecting here leaves arrowFeature unchanged from the previous call.
            if (!LineUtils.isLine(GeometryUtils.findLongestSegment(GeometryUtils.getSegmentsByTurningPoints(it)))) return false
            arrowFeature = it.checkArrowFeature()
            return !likeHeadToTail() && arrowFeature.hasDoubleArrow() && arrowFeature.isMainSegmentEnoughLong &&
                    arrowFeature.isMainSegmentStraight && GeometryUtils.hasTurningPoint(
                        it,
                        HWRConfigurations.arrowTurningPointThreshold,
                        true,
                        HWRConfigurations.arrowMinimumLength
                    )
        }
    }
    
    override fun output(): VerificationResult {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        // When an arrow point is missing, the stroke's first or last touch point is used in its
        // place.
        val startPoint = arrowFeature.startArrowPoint ?: points.first()
        val endPoint = arrowFeature.endArrowPoint ?: points.last()
        return VerificationResult(
            shapeName(),
            listOf(startPoint, endPoint).map { HWRDataUtils.toPointerEvent(it) }
        )
    }

    override fun shapeName() = "Bi-Arrow"

    override fun similarObjectTypes() = listOf(
        "Bi-Arrow",
        "arrow", "tie", "shirt",
        "football yard marker", "daisy", "line", "kayak",
        "cricket bat", "male symbol", "vest",
        "lollipop", "party hat", "tennis player",
        "golfer", "glove", "constellation",
        "diving board", "magic wand", "toothbrush",
        "scroll", "satellite", "blouse"
    )
}
