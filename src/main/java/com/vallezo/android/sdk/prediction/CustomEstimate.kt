/*
 * Wraps SinglePointerPredictor: each event is passed to it, and its prediction, if any, is
 * returned as a single TouchPoint.
 */
package com.vallezo.android.sdk.prediction

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint

class CustomEstimate : IEstimate {
    private lateinit var customPredictor: SinglePointerPredictor

    override fun init(optView: View): Boolean {
        customPredictor = SinglePointerPredictor(0, 2)
        return true
    }

    override fun release() {

    }

    override fun destory() {

    }

    override fun estimate(event: MotionEvent): ArrayList<TouchPoint>? {
        return ArrayList<TouchPoint>().apply {
            customPredictor.onTouchEvent(event)
            // A null prediction returns null from estimate itself, discarding the list.
            add(TouchPoint(customPredictor.predict(32) ?: return null))
        }
    }
}
