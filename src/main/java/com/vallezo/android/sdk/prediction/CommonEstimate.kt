/*
 * Predicts stylus motion with the AndroidX MotionEventPredictor bound to a view. init must run
 * before estimate. estimate records every event but predicts only on moves, returning a single
 * point. Any exception disables prediction for the whole process through EstimateManager.
 */
package com.vallezo.android.sdk.prediction

import android.view.MotionEvent
import android.view.View
import androidx.input.motionprediction.MotionEventPredictor
import com.vallezo.android.sdk.base.data.TouchPoint

open class CommonEstimate : IEstimate {
    lateinit var motionEventPredictor: MotionEventPredictor

    override fun init(optView: View): Boolean {
        motionEventPredictor = MotionEventPredictor.newInstance(optView)
        return true
    }

    override fun release() {

    }

    override fun destory() {

    }

    override fun estimate(event: MotionEvent): ArrayList<TouchPoint>? {
        if (!EstimateManager.isEstimateValid) {
            return null
        }

        try {
            // Events of every action are recorded so the predictor sees the whole stroke, even
            // though only moves produce a prediction.
            motionEventPredictor.record(event)
            if (event.action != MotionEvent.ACTION_MOVE) {
                return null
            }
            val estimateList = ArrayList<TouchPoint>()
            val predictionEvent = motionEventPredictor.predict() ?: return null
            estimateList.add(TouchPoint(predictionEvent))
            return estimateList
        } catch (e: Exception) {
        }
        // only reached when prediction failed: disable it from now on
        EstimateManager.isEstimateValid = false
        return null
    }
}
