/*
 * Accepts three or more sub-paths that are not like a straight line. output reports the first and
 * last event of the first three sub-paths, six events in all.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult

class AsteriskVerification : BaseShapeVerification() {

    override fun verify(): Boolean {
        return subPathCount(pointerEvents) >= 3 && !likeStraightLine(pointerEvents)
    }

    override fun output(): VerificationResult {
        // Any sub-paths beyond the third are ignored, and the indexing below needs at least three.
        val subpaths = splitSubPath().take(3)
        val endpoints = listOf(
            subpaths[0].first(), subpaths[0].last(),
            subpaths[1].first(), subpaths[1].last(),
            subpaths[2].first(), subpaths[2].last()
        )
        return VerificationResult(shapeName(), endpoints)
    }

    override fun shapeName() = "Asterisk"

    override fun similarObjectTypes() = listOf(
        "Asterisk",
        "snowflake", "tent", "arrow",
        "pinwheel hat", "stitches", "gear",
        "spider web", "ballerina", "wishbone",
        "safety cone", "The Eiffel Tower", "ceiling fan", "sword"
    )
}
