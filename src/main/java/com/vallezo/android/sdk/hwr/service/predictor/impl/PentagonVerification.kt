/*
 * Accepts a closed five-corner stroke with straight segments whose corners are not all acute.
 * verify evaluates the kneePoints(true) size, then likeHeadToTail, isAllSegmentsStraight and
 * finally the negated isAllAngleAcute, stopping at the first false. output calls kneePoints(true)
 * again and wraps each point as an HWRPointerEvent, in order.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class PentagonVerification : BaseShapeVerification() {
    override fun output(): VerificationResult {
        val pointList = kneePoints(true);
        val pointerEventList  = ArrayList<HWRPointerEvent>(pointList.size);
        for (i in pointList.indices) pointerEventList.add(HWRDataUtils.toPointerEvent(pointList.get(i)));
        return VerificationResult(shapeName(), pointerEventList)
    }

    override fun verify(): Boolean {
        val pointList = kneePoints(true)
        // The negation rejects a five-corner shape only when isAllAngleAcute is true; a single
        // non-acute corner is enough to pass.
        return pointList.size == 5 && likeHeadToTail() && isAllSegmentsStraight() &&
                !with(GeometryUtils) { pointList.isAllAngleAcute() };
    }

    override fun shapeName(): String {
        return "Pentagon"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Pentagon",
            "constellation",
            "male symbol",
            "tennis player",
            "soda can",
            "sushi",
            "cupcake",
            "glove",
            "taj mahal",
            "basketball player",
            "cherry",
            "robot",
            "football jersey",
            "safety cone",
            "knight helmet",
            "lawn mower")
    }
}
