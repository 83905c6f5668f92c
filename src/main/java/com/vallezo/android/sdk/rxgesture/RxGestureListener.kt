/*
 * Declares the callbacks a gesture recognizer reports to its client: touch, tap, fling, move,
 * palm, long press and scale events. All of them except onExitSingleMove have empty default
 * bodies, so an implementer overrides only the events it cares about.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import android.view.ScaleGestureDetector

interface RxGestureListener {
    fun onTwoFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onThreeFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onSingleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onDoubleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onFling(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    /**
     * This is the one callback with no default body, so every implementation has to define it.
     */
    fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent)

    fun onMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onTwoFingerMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onPalm(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onTouchDown(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onNoGestures(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onLongPress(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    fun onSingleTapConfirmed(gestureContext: RxGestureContext, motionEvent: MotionEvent) {}

    /**
     * Takes no arguments; RxLongPressGesture calls it when a long press then moves past its
     * distance threshold.
     */
    fun onExitLongPress() {}

    /**
     * The scale callbacks receive the ScaleGestureDetector itself rather than a gesture context.
     */
    fun onScaleBegin(detector: ScaleGestureDetector) {}

    fun onScaling(detector: ScaleGestureDetector) {}

    fun onScaleEnd(detector: ScaleGestureDetector) {}
}
