/*
 * Accepts a closed four-corner stroke whose opposite sides are parallel and none of whose corners
 * is right. verify works on the kneePoints(true) list and stops at the first false among: a count
 * of four, likeHeadToTail, isAllSegmentsStraight, hasParallelOppositeSides, and a right-angle
 * count of zero, so a stroke with any right corner is rejected here. output converts each knee
 * point into an HWRPointerEvent.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class ParallelogramVerification : BaseShapeVerification() {

    /**
     * Treats the first four entries as corners in drawing order, giving sides 0-1, 1-2, 3-2 and
     * 0-3, then compares 0-1 with 3-2 and 1-2 with 0-3. With fewer than four points, get fails;
     * verify calls it only after its size check.
     */
    fun hasParallelOppositeSides(pointList: List<TouchPoint>) : Boolean {
        val firstIndexPoint = pointList.get(0)
        val secondIndexPoint = pointList.get(1)
        val thirdIndexPoint = pointList.get(2)
        val forthIndexPoint = pointList.get(3)

        val firstSide = TouchPointPair(firstIndexPoint, secondIndexPoint)
        val secondSide = TouchPointPair(secondIndexPoint, thirdIndexPoint)
        val thirdSide = TouchPointPair(forthIndexPoint, thirdIndexPoint)
        val forthSide = TouchPointPair(firstIndexPoint, forthIndexPoint)

        return with(GeometryUtils) {
            firstSide.isParallelTo(thirdSide) &&
                    secondSide.isParallelTo(forthSide)
        }
    }

    override fun verify(): Boolean {
        val pointList = kneePoints(true)
        return pointList.size == 4 &&
                likeHeadToTail() &&
                isAllSegmentsStraight() &&
                hasParallelOppositeSides(pointList) &&
                with(GeometryUtils) {
                    // isAngleRight is called here with no tolerance argument, unlike the explicit
                    // tolerance in RectangleVerification.
                    pointList.findMatchedAngleCount { it.isAngleRight() }
                } == 0
    }

    override fun output(): VerificationResult {
        val pointList = kneePoints(true);
        val pointerEventList  = ArrayList<HWRPointerEvent>(pointList.size);
        for (i in pointList.indices) pointerEventList.add(HWRDataUtils.toPointerEvent(pointList.get(i)));
        return VerificationResult(shapeName(), pointerEventList)
    }

    override fun shapeName(): String {
        return "Parallelogram"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Parallelogram",
            "box",
            "cap",
            "square",
            "anvil",
            "clipboard",
            "constellation",
            "bread",
            "bench",
            "shirt",
            "keyboard",
            "oven",
            "overalls",
            "laptop",
            "football field",
            "school",
            "map"
        )
    }

}
