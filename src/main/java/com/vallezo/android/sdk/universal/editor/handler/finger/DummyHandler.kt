/*
 * Gesture handler that ignores every callback, leaving the editor unchanged by touch, stylus or
 * scale input while still inheriting the base activation logging and touch-state reset.
 */
package com.vallezo.android.sdk.universal.editor.handler.finger

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.vallezo.android.sdk.rxgesture.RxGestureContext
import com.vallezo.android.sdk.universal.editor.EditorBundle

/**
 * The bundle is used only by the inherited onDeactivate; none of these overrides read it.
 */
class DummyHandler(editorBundle: EditorBundle) : BaseHandler(editorBundle) {

    override fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {

    }

    override fun onStylusLongPressActive(motionEvent: MotionEvent) {
    }

    override fun onTouchDown(currentEvent: MotionEvent) {

    }

    override fun onSingleTapUp(motionEvent: MotionEvent) {

    }

    override fun onTwoFingerClicked(motionEvent: MotionEvent) {
    }

    override fun onThreeFingerClicked(motionEvent: MotionEvent) {
    }

    override fun onLongPress(motionEvent: MotionEvent) {
    }

    override fun onExitLongPress() {

    }

    override fun onMoving(downMotionEvent: MotionEvent, currentEvent: MotionEvent) {

    }

    /**
     * Touch up and cancel do nothing, so ending a gesture here leaves no state of this handler to
     * tidy.
     */
    override fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {

    }

    override fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {

    }

    override fun onStylusLongPressRelease(motionEvent: MotionEvent) {
    }

    override fun onDoubleTap(motionEvent: MotionEvent) {

    }

    /**
     * A fling is dropped without reading either event or the gesture context.
     */
    override fun onFling(
        gestureContext: RxGestureContext,
        downMotionEvent: MotionEvent,
        currentEvent: MotionEvent
    ) {

    }

    /**
     * The scale callbacks never read the detector, so pinching changes nothing.
     */
    override fun onScale(detector: ScaleGestureDetector) {

    }

    override fun onScaleBegin(detector: ScaleGestureDetector) {

    }

    override fun onScaleEnd() {

    }

    override fun onScaleDisabled() {

    }
}
