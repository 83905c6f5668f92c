/*
 * Predicts the next stylus point with a native motion predictor that runs only on arm64 devices.
 * init creates the predictor and, when the view's context is an Activity, configures it with the
 * display refresh rate, dpi and maxPredictTime. estimate resets the predictor at the start and end
 * of each stroke. On moves it feeds historical samples and returns one predicted point. Without
 * arm64 support, init returns false and estimate always returns null.
 */
package com.vallezo.android.sdk.prediction

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isArm64Support as detectArm64Support
import com.oplus.forecast.MotionPredictor
import com.oplus.forecast.TouchPointInfo

open class CommonEstimateV2 : IEstimate {

    companion object {

        /**
         * Computed once when the class loads and shared by all instances.
         */
        private val arm64Support = detectArm64Support()

        const val COMMON_MAX_PREDICT_TIME = 46F

        fun isArm64Support(): Boolean {
            return arm64Support
        }
    }

    private var motionPredictor: MotionPredictor? = null

    /**
     * Read only in configurePredictor during init, so a subclass must set it before init runs, as
     * HonorEstimateV2 does in its constructor.
     */
    open var maxPredictTime: Float = COMMON_MAX_PREDICT_TIME

    override fun init(optView: View): Boolean {
        if (!arm64Support) {
            return false
        }

        motionPredictor = MotionPredictor()

        // With a non-Activity context the predictor is left unconfigured.
        optView.context.let {
            if (it is Activity) {
                configurePredictor(it)
            }
        }
        return true
    }

    private fun configurePredictor(activity: Activity) {
        val frameRate = activity.windowManager.defaultDisplay.refreshRate
        val xdpi = activity.resources.displayMetrics.xdpi
        val ydpi = activity.resources.displayMetrics.ydpi

        motionPredictor?.setRefreshRate(frameRate)
        motionPredictor?.setDpi(xdpi, ydpi)
        motionPredictor?.setMaxPredictTime(maxPredictTime)
    }

    override fun release() {
        motionPredictor?.reset()
    }

    override fun destory() {
        motionPredictor?.destroy()
    }

    private fun predictFromEvent(event: MotionEvent): ArrayList<TouchPoint>? {
        // Only historical samples are pushed; the event's current position is not, so a move
        // without history predicts from earlier pushes alone.
        if (event.historySize > 0) {
            (0 until event.historySize).forEach { i ->
                motionPredictor?.pushTouchPoint(
                    TouchPointInfo(
                        event.getHistoricalX(i),
                        event.getHistoricalY(i),
                        event.getHistoricalPressure(i),
                        event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, i),
                        event.getHistoricalEventTime(i)
                    )
                )
            }
        }

        val result = motionPredictor?.predictTouchPoint()
        return result?.let {
            ArrayList<TouchPoint>().apply {
                // The predicted position carries the current event's pressure; a null prediction
                // makes the whole result null.
                add(TouchPoint(it.x, it.y, event.pressure))
            }
        }
    }

    override fun estimate(event: MotionEvent): ArrayList<TouchPoint>? {
        if (!arm64Support) {
            return null
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Resetting on down, up and cancel keeps samples from separate strokes apart.
                motionPredictor?.reset()
                null
            }
            MotionEvent.ACTION_MOVE -> predictFromEvent(event)
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                motionPredictor?.reset()
                null
            }
            else -> null
        }
    }
}
