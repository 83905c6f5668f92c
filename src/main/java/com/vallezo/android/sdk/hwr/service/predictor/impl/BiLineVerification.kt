/*
 * Accepts exactly two sub-paths that together look like multiple straight lines. output emits the
 * first and last event of each sub-path, so two lines give four events.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult

class BiLineVerification : BaseShapeVerification() {

    override fun verify(): Boolean {
        return subPathCount(pointerEvents) == 2 && likeMultiStraightLine()
    }

    override fun output(): VerificationResult {
        val paths = splitSubPath()
        return VerificationResult(shapeName(), mutableListOf<HWRPointerEvent>().apply {
            // The loop covers every sub-path that splitSubPath returns, so the output holds twice
            // that many events.
            paths.forEach {
                this.add(it.first())
                this.add(it.last())
            }
        })
    }

    override fun shapeName() = "Bi-Line"

    override fun similarObjectTypes() = listOf(
        "Bi-Line",
        "river", "string bean", "belt", "ocean",
        "see saw", "diving board", "thermometer",
        "line", "skyscraper", "garden hose", "wifi",
        "arrow", "pool", "submarine", "waterslide"
    )
}
