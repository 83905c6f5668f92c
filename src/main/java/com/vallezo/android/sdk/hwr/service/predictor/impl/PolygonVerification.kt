/*
 * Accepts any stroke with two or more kneePoints() entries; the only difference from
 * PolylineVerification is that likeHeadToTail must be true.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class PolygonVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        val pointList = kneePoints()
        return pointList.size > 1 && likeHeadToTail()
    }

    override fun shapeName(): String {
        return "Polygon"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Polygon");
    }

}
