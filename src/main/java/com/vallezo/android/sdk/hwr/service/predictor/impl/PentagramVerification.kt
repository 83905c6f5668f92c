/*
 * Accepts a closed stroke whose kneePoints(true) count is exactly five or ten, with no
 * straightness or angle test; output is not overridden here.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class PentagramVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        val pointList = kneePoints(true)
        return (pointList.size == 5 || pointList.size == 10) && likeHeadToTail();
    }

    override fun shapeName(): String {
        return "Pentagram"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Pentagram", "star", "safety cone", "bowtie", "fish", "envelope",
            "skis", "sword", "sailboat", "pants", "party hat")
    }
}
