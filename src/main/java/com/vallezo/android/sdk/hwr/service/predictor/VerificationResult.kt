/*
 * Pairs a shape name with the pointer events that were checked.
 */
package com.vallezo.android.sdk.hwr.service.predictor

import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent

data class VerificationResult(
    val shape: String,
    val points: List<HWRPointerEvent>
)
