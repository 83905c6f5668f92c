/*
 * CommonEstimateV2 subclass that sets maxPredictTime to 52 when constructed.
 */
package com.vallezo.android.sdk.prediction

class OppoEstimate : CommonEstimateV2() {

    companion object {
        const val OPPO_MAX_PREDICT_TIME = 52.0f
    }

    init {
        maxPredictTime = OPPO_MAX_PREDICT_TIME
    }
}
