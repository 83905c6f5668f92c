/*
 * CommonEstimateV2 with a maximum predict time of 60 instead of 46.
 */
package com.vallezo.android.sdk.prediction

class HonorEstimateV2 : CommonEstimateV2() {

    init {
        maxPredictTime = 60F
    }
}
