/*
 * Timer observer that calls onFinish on the gesture listener with the stored event on each tick;
 * setEvent must run first, because event is lateinit.
 */
package com.vallezo.android.sdk.textbox.listener

import android.view.MotionEvent
import com.vallezo.android.sdk.base.utils.RxTimerUtil

class FinishEventObserver(private var gestureListener: RichEditorGestureListener) : RxTimerUtil.TimerObserver() {
    private lateinit var event: MotionEvent

    override fun onNext(t: Long) {
        gestureListener.onFinish(event)
    }

    fun setEvent(event: MotionEvent): FinishEventObserver {
        this.event = event
        return this
    }
}
