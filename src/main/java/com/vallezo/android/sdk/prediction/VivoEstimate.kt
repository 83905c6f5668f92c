/*
 * CommonEstimateV2 subclass that sets maxPredictTime to 42 when constructed.
 */
package com.vallezo.android.sdk.prediction

class VivoEstimate : CommonEstimateV2() {

    init {
        maxPredictTime = 42.0f
    }
}
