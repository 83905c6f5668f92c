/*
 * Recognises a straight arrow with one head. verify first requires the longest segment between
 * turning points to pass the line test. It then stores the arrow features and checks for a single
 * head, a long straight main segment and a turning point, and rejects head-to-tail strokes. output
 * reads the stored features, so it reflects the last verify call.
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

class ArrowVerification : BaseShapeVerification() {
    /**
     * Replaced by each verify call that gets past the line test, and keeps its default value until
     * then.
     */
    private var arrowFeature = ArrowFeature()

    override fun similarObjectTypes() = listOf(
        "Arrow",
        "arrow", "tie", "shirt",
        "football yard marker", "daisy", "line", "kayak",
        "cricket bat", "male symbol", "vest",
        "lollipop", "party hat", "tennis player",
        "golfer", "glove", "constellation",
        "diving board", "magic wand", "toothbrush",
        "scroll", "satellite", "blouse"
    )

    override fun verify(): Boolean {
        return HWRDataUtils.toTouchPointList(pointerEvents).let {
            // This return happens before arrowFeature is reassigned, so the features from any
            // earlier call remain.
            if (!LineUtils.isLine(GeometryUtils.findLongestSegment(GeometryUtils.getSegmentsByTurningPoints(it)))) return false
            arrowFeature = it.checkArrowFeature()
            return !likeHeadToTail() && arrowFeature.hasSingleArrow() && arrowFeature.isMainSegmentEnoughLong &&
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
        // When no arrow point was found, the first or last touch point of the stroke stands in for
        // it.
        val startPoint = arrowFeature.startArrowPoint ?: points.first()
        val endPoint = arrowFeature.endArrowPoint ?: points.last()
        return VerificationResult(
            shapeName(),
            listOf(startPoint, endPoint).let { if (arrowFeature.hasStartArrow) it.reversed() else it }
                .map { HWRDataUtils.toPointerEvent(it) }
        )
    }

    override fun shapeName() = "Arrow"
}
