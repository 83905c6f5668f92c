/*
 * Contract for a shape check: feed events through input, then call verify and output.
 */
package com.vallezo.android.sdk.hwr.service.predictor

import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent

interface IShapeVerification {
    fun verify(): Boolean

    fun shapeName(): String

    fun similarObjectTypes(): List<String>

    fun input(pointerEvents: List<HWRPointerEvent>): IShapeVerification

    fun output(): VerificationResult
}
