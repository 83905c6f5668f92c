/*
 * Holds a process-wide switch for prediction; once CommonEstimate clears it after a failure,
 * createEstimate returns null.
 */
package com.vallezo.android.sdk.prediction

import android.content.Context

object EstimateManager {
    var isEstimateValid = true

    fun createEstimate(appContext: Context): IEstimate? {
        if (!isEstimateValid) {
            return null
        }
        return EstimateCreator(appContext).ensureEstimate()
    }
}
