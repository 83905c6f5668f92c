/*
 * Accepts a stroke as a wave line by ruling out straight lines first, then closed paths and
 * strokes with too few knee points. Only a stroke that passes all of these goes to WaveLineUtils'
 * feature check.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.LineUtils
import com.vallezo.android.sdk.hwr.utils.WaveLineUtils

class WaveLineVerification : BaseShapeVerification() {

    override fun shapeName(): String {
        return "Wave-Line"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Wave-Line",
            "line",
            "squiggle",
            "stairs",
            "river",
            "ocean",
            "water",
            "snake",
            "cloud",
        )
    }

    override fun verify(): Boolean {
        val rawTouchPointList = HWRDataUtils.toTouchPointList(pointerEvents)
        val cleanedSegments = GeometryUtils.getSegmentsByKneePoints(rawTouchPointList)
        val longestSegments = GeometryUtils.findLongestSegment(cleanedSegments)
        // Rejects when the longest piece between knee points reads as a line, even if the stroke
        // as a whole does not.
        if (LineUtils.isLine(longestSegments))  {
            return false
        }

        if (LineUtils.isLine(rawTouchPointList))  {
            return false
        }

        val kneePoints = GeometryUtils.findKneePoints(rawTouchPointList)
        // More than one knee point is required, so a stroke with one bend or none is rejected
        // before the feature check.
        return if (!isClosurePath()  && kneePoints.size > 1) {
            WaveLineUtils.checkWaveLineFeature(rawTouchPointList)
        } else {
            false
        }
    }
}
