/*
 * Tracks the two most recent touch points of a stroke as events arrive. A down event sets both
 * points to the touch; move and up events shift the current point into the last point and then
 * take the new touch. Up also calls resetPredict, which does nothing here and is left for
 * subclasses. Other actions are ignored.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData

open class BezierArgs {

    var currentPoint: TouchPoint = TouchPoint()
    var lastPoint: TouchPoint = TouchPoint()

    open fun onTouchData(touchData: TouchData) {
        when (touchData.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                onTouchDown(touchData)
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                onTouchMove(touchData)
            }
            android.view.MotionEvent.ACTION_UP -> {
                onTouchDone(touchData)
                resetPredict()
            }
        }
    }

    open fun onTouchDown(touchData: TouchData) {
        currentPoint.set(touchData.touchPoint)
        lastPoint.set(touchData.touchPoint)
    }

    open fun onTouchMove(touchData: TouchData) {
        // Copying current into last before overwriting it keeps the previous position; both points
        // are updated in place through set.
        lastPoint.set(currentPoint)
        currentPoint.set(touchData.touchPoint)
    }

    open fun onTouchDone(touchData: TouchData) {
        lastPoint.set(currentPoint)
        currentPoint.set(touchData.touchPoint)
    }

    open fun reset() {
        resetPredict()
    }

    open fun resetPredict() {
        //NOP
    }
}
