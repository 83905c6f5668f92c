/*
 * Accepts a stroke as an isosceles triangle when kneePoints(true) returns exactly three points,
 * likeHeadToTail and isAllSegmentsStraight both hold, and the lowest sideLengthDifferRate over the
 * three angles is under 0.2. output calls kneePoints(true) again and turns each returned point
 * into an HWRPointerEvent, in order, pairing the list with shapeName, while similarObjectTypes
 * supplies the related labels.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class IsoscelesTriangleVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        val pointList : List<TouchPoint> = kneePoints(true)
        // The size check runs first, so the other checks and findAllAngles are reached only with
        // exactly three corners.
        if (pointList.size == 3 && likeHeadToTail() && isAllSegmentsStraight()) {
            val allAngles = with(GeometryUtils) { pointList.findAllAngles() }
            // at least one corner must have two sides of nearly equal length
            val minAngleDifferenceRate = allAngles.minOf { it.sideLengthDifferRate() }
            // For example, rates of 0.5, 0.15 and 0.4 give a minimum of 0.15, which passes.
            return minAngleDifferenceRate < 0.2f
        }
        return false
    }

    override fun shapeName(): String {
        return "Isosceles-Triangle"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Isosceles-Triangle",
            "triangle", "tennis player",
            "constellation", "anvil",
            "football field", "party hat",
            "colosseum", "graduation cap", "queen",
            "teddy-bear", "cap", "vest", "cupcake",
            "hat", "sushi"
        )
    }

    override fun output(): VerificationResult {
        val pointList = kneePoints(true);
        val pointerEventList  = ArrayList<HWRPointerEvent>(pointList.size);
        for (i in pointList.indices) pointerEventList.add(HWRDataUtils.toPointerEvent(pointList.get(i)));
        return VerificationResult(shapeName(), pointerEventList)
    }
}
