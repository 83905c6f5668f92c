/*
 * Recognizes a hexagon from the knee points the base class finds on the stroke. verify requires
 * exactly six of them, a stroke that passes likeHeadToTail, and obtuse angles at every knee.
 * output calls kneePoints(true) again and returns those points as the shape's corners, so it
 * matches only when the knees are the same as during verify.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class HexagonVerification : BaseShapeVerification() {
    override fun output(): VerificationResult {
        val values = kneePoints(true).map { HWRDataUtils.toPointerEvent(it) }
        return VerificationResult(shapeName(), values)
    }

    override fun shapeName(): String {
        return "Hexagon"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Hexagon", "male symbol", "tennis player", "unicycle",
                        "lawn mower", "cherry", "greeting card", "hula hoop",
                        "blueberry", "basketball player", "football shoulder pads", "football player")
    }

    override fun verify(): Boolean {
        val knee = kneePoints(true)
        return (knee.size == 6 &&
                likeHeadToTail() &&
                GeometryUtils.isAllAngleObtuse(knee))
    }
}
