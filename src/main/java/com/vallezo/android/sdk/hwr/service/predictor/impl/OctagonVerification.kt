/*
 * Accepts a stroke as an octagon by count alone: kneePoints(true) must return exactly eight points
 * and likeHeadToTail must hold, with no straightness or angle test. output calls kneePoints(true)
 * again and converts each point into an HWRPointerEvent, in the returned order, paired with
 * shapeName.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class OctagonVerification : BaseShapeVerification() {
    override fun output(): VerificationResult {
        val pointList = kneePoints(true);
        val pointerEventList  = ArrayList<HWRPointerEvent>(pointList.size);
        for (i in pointList.indices) pointerEventList.add(HWRDataUtils.toPointerEvent(pointList.get(i)));
        return VerificationResult(shapeName(), pointerEventList)
    }

    override fun verify(): Boolean {
        // The size comparison comes first, so likeHeadToTail is skipped for any other count.
        return kneePoints(true).size == 8 && likeHeadToTail()
    }

    override fun shapeName(): String {
        return "Octagon"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf( "Octagon",
            "blueberry",
            "cherry",
            "circle",
            "unicycle",
            "ring",
            "basketball player",
            "tennis player",
            "diploma",
            "lawn mower",
            "male symbol"
        )
    }
}
