/*
 * Accepts a closed stroke as a regular triangle when kneePoints(true) gives three points,
 * likeHeadToTail and isAllSegmentsStraight hold, and the largest sideLengthDifferRate over the
 * three angles is under 0.2. It mirrors IsoscelesTriangleVerification but takes the maximum
 * instead of the minimum, so every angle must pass rather than one. output converts each
 * kneePoints(true) point into an HWRPointerEvent.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class RegularTriangleVerification : BaseShapeVerification() {
    override fun output(): VerificationResult {
        val pointList = kneePoints(true);
        val pointerEventList  = ArrayList<HWRPointerEvent>(pointList.size);
        for (i in pointList.indices) pointerEventList.add(HWRDataUtils.toPointerEvent(pointList.get(i)));
        return VerificationResult(shapeName(), pointerEventList)
    }

    override fun shapeName(): String {
        return "Regular-Triangle"
    }

    override fun verify(): Boolean {
        val pointList : List<TouchPoint> = kneePoints(true)
        if (pointList.size == 3 && likeHeadToTail() && isAllSegmentsStraight()) {
            val allAngles = with(GeometryUtils) { pointList.findAllAngles() }
            // every corner must have two sides of nearly equal length
            val maxAngleDifferenceRate = allAngles.maxOf { it.sideLengthDifferRate() }
            // For example, rates of 0.05, 0.1 and 0.25 give a maximum of 0.25 and fail, although
            // the same corners pass the isosceles check.
            return maxAngleDifferenceRate < 0.2f
        }
        return false
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Regular-Triangle",
            "triangle", "tennis player",
            "constellation", "anvil",
            "football field", "party hat",
            "colosseum", "graduation cap", "queen",
            "teddy-bear", "cap", "vest", "cupcake",
            "hat", "sushi"
        )
    }
}
