/*
 * Accepts any stroke with two or more kneePoints() entries where likeHeadToTail is false, the
 * exact complement of PolygonVerification on that flag.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class PolylineVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        val pointList = kneePoints()
        return pointList.size > 1 && !likeHeadToTail()
    }

    override fun shapeName(): String {
        return "Polyline"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Polyline");
    }
}
