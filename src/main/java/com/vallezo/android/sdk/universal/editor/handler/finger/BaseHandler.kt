/*
 * Base for the editor's touch and stylus handlers: subclasses must implement every gesture
 * callback, from touch down through moving, fling, taps, long presses and pinch scaling, while
 * activation and deactivation have shared default behavior. Each instance works on an EditorBundle
 * held in a mutable property.
 */
package com.vallezo.android.sdk.universal.editor.handler.finger

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.rxgesture.RxGestureContext
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.touchStateInfo

abstract class BaseHandler(var editorBundle: EditorBundle) {

    abstract fun onTouchDown(currentEvent: MotionEvent)

    abstract fun onMoving(downMotionEvent: MotionEvent, currentEvent: MotionEvent)

    abstract fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent)

    abstract fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent)

    abstract fun onStylusLongPressActive(motionEvent: MotionEvent)

    abstract fun onFling(gestureContext: RxGestureContext, downMotionEvent: MotionEvent, currentEvent: MotionEvent)

    abstract fun onTwoFingerClicked(motionEvent: MotionEvent)

    abstract fun onThreeFingerClicked(motionEvent: MotionEvent)

    abstract fun onLongPress(motionEvent: MotionEvent)

    abstract fun onSingleTapUp(motionEvent: MotionEvent)

    abstract fun onExitLongPress()

    abstract fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent)

    abstract fun onStylusLongPressRelease(motionEvent: MotionEvent)

    abstract fun onDoubleTap(motionEvent: MotionEvent)

    abstract fun onScale(detector: ScaleGestureDetector)

    abstract fun onScaleBegin(detector: ScaleGestureDetector)

    abstract fun onScaleEnd()

    abstract fun onScaleDisabled()

    /**
     * Does nothing and is not open, so subclasses cannot add cleanup of their own here.
     */
    fun destroy() {

    }

    /**
     * Only logs; subclasses may override it.
     */
    open fun onActivate() {
        Debug.d(javaClass, "onActivate")
    }

    /**
     * Clears the bundle's touch state before logging; overrides should call super, or that state
     * is left as it was.
     */
    open fun onDeactivate() {
        editorBundle.touchStateInfo().resetState()
        Debug.d(javaClass, "onDeactivate")
    }
}
