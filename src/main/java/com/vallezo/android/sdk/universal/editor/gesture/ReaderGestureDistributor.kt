/*
 * Connects an RxGesture recognizer to a HandlerManager: raw touch and hover events go into the
 * recognizer, and the gestures it reports are passed on to the handler. handlerManager must be set
 * before any events arrive, because every listener callback and isPinchZooming3 read it.
 * subscribe() installs the configuration and listener, dispose() tears them down, and
 * onPause/onResume pass straight through to the recognizer. Which tap callback delivers a tap
 * depends on handlerManager.isEnabledDoubleTap. Scale end is reported on touch up or cancel, using
 * the pinch-zoom state read before the handler runs.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.vallezo.android.sdk.rxgesture.RxGesture
import com.vallezo.android.sdk.rxgesture.RxGestureConfig
import com.vallezo.android.sdk.rxgesture.RxGestureContext
import com.vallezo.android.sdk.rxgesture.RxGestureListener
import com.vallezo.android.sdk.universal.editor.handler.finger.HandlerManager

class ReaderGestureDistributor {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * it must be set before subscribe() starts delivering callbacks.
     */
    lateinit var handlerManager: HandlerManager

    val rxGesture = RxGesture()

    /**
     * Returns the multi-pointer event once several fingers have moved, otherwise the
     * single-pointer event, and is null when the gesture context holds neither.
     */
    val curMoveMotionEvent: MotionEvent?
        get() = if (isMultiFingersMoved) {
            rxGesture.gestureContext.pointerCurMotionEvent
        } else {
            rxGesture.gestureContext.curMotionEvent
        }

    val isLongPress: Boolean
        get() = rxGesture.gestureContext.isLongPress

    val isMultiFingersMoved: Boolean
        get() = rxGesture.gestureContext.hasMultipleMoved()

    val isSingleFingerMoved: Boolean
        get() = rxGesture.gestureContext.hasSingleMoved()

    fun onHover(view: View, event: MotionEvent): Boolean {
        return rxGesture.onHover(view, event)
    }

    fun onPause() {
        rxGesture.onPause()
    }

    fun onResume() {
        rxGesture.onResume()
    }

    fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        return rxGesture.onTouchEvent(view, event)
    }

    /**
     * Reads the pinch-zoom flag from the handler's touch state rather than from the recognizer's
     * context, so it reflects what the handler has decided.
     */
    fun isPinchZooming3(): Boolean {
        return handlerManager.touchStateInfo.isPinchZooming
    }

    /**
     * Builds the configuration on each call. Any movement of at least 1 with no time interval
     * counts as a move, and a press held for 400 ms becomes a long press. Returns this so the call
     * can be chained.
     */
    fun subscribe(): ReaderGestureDistributor {
        val rxGestureConfig = RxGestureConfig()
        rxGestureConfig.isEnableMoveGesture = true
        rxGestureConfig.isEnableFlingGesture = true
        rxGestureConfig.isEnableCommonGesture = true
        rxGestureConfig.isEnableDoubleGesture = false
        rxGestureConfig.isEnableLongPressGesture = true
        rxGestureConfig.isEnabledPenTouch = true
        rxGestureConfig.isEnabledPalmReject = false
        rxGestureConfig.isEnableScaleGesture = false
        rxGestureConfig.scaleIntervalTimeMs = 0L
        rxGestureConfig.scaleFactorIntervalThreshold = 0f
        rxGestureConfig.moveIntervalTimeMs = 0L
        rxGestureConfig.moveDistanceThreshold = 1
        rxGestureConfig.longPressTime = 400L
        rxGesture.subscribe( rxGestureConfig,object : RxGestureListener {

            override fun onDoubleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // A double tap is forwarded only when the handler has double tap enabled.
                if (!handlerManager.isEnabledDoubleTap) {
                    return
                }
                handlerManager.onDoubleTap(motionEvent)
            }

            override fun onExitLongPress() {
                handlerManager.onExitLongPress()
            }

            override fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onExitSingleMove(gestureContext, motionEvent)
            }

            override fun onFling(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                val downMotionEvent = gestureContext.downMotionEvent
                // A fling is reported with both its down event and its current event, so the
                // handler gets a start point and an end point; it is dropped if no down event was
                // recorded.
                if (downMotionEvent != null) {
                    handlerManager.onFling(gestureContext, downMotionEvent, motionEvent)
                }
            }

            override fun onLongPress(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onLongPress(motionEvent)
            }

            override fun onMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // Passes the event the move started from together with the current event, and
                // skips the call if the context has none.
                val activeMoveMotionEvent = gestureContext.activeMoveMotionEvent
                if (activeMoveMotionEvent != null) {
                    handlerManager.onMoving(gestureContext, activeMoveMotionEvent, motionEvent)
                }
            }

            override fun onNoGestures(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onNoGestures(motionEvent)
            }

            // Leaves palm handling to the listener's default behaviour.
            override fun onPalm(context: RxGestureContext, event: MotionEvent) {
                super.onPalm(context, event)
            }

            override fun onScaleBegin(detector: ScaleGestureDetector) {
                // If pinch zooming is already under way, a new scale begin continues the current
                // scale instead of restarting it.
                if (isPinchZooming3()) {
                    handlerManager.onScale(detector)
                } else {
                    handlerManager.onScaleBegin(detector)
                }
            }

            // Intentionally empty, because scale end is sent from onTouchUp and onTouchCancel.
            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }

            override fun onScaling(detector: ScaleGestureDetector) {
                handlerManager.onScale(detector)
            }

            override fun onSingleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // With double tap disabled, the tap goes out here at once. With it enabled, only
                // onSingleTapConfirmed sends it, so each tap reaches onSingleTapUp through one
                // path only. For example, when isEnabledDoubleTap is false, onSingleTap calls
                // onSingleTapUp and onSingleTapConfirmed returns early.
                if (!handlerManager.isEnabledDoubleTap) {
                    handlerManager.onSingleTapUp(motionEvent)
                }
            }

            override fun onSingleTapConfirmed(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                if (!handlerManager.isEnabledDoubleTap) {
                    return
                }
                handlerManager.onSingleTapUp(motionEvent)
            }

            override fun onThreeFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onThreeFingerClicked(motionEvent)
            }

            override fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // Captured before onTouchCancel, which may change the touch state, so onScaleEnd
                // receives the value that held during the gesture.
                val pinchZooming = isPinchZooming3()
                handlerManager.onTouchCancel(gestureContext, motionEvent)
                if (gestureContext.isScale) {
                    handlerManager.onScaleEnd(pinchZooming)
                }
            }

            override fun onTouchDown(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onTouchDown(motionEvent)
            }

            override fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // Read before onTouchUp for the same reason, and onScaleEnd runs only when the
                // context marks the gesture as a scale.
                val pinchZooming = isPinchZooming3()
                handlerManager.onTouchUp(gestureContext, motionEvent)
                if (gestureContext.isScale) {
                    handlerManager.onScaleEnd(pinchZooming)
                }
            }

            override fun onTwoFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                handlerManager.onTwoFingerClicked(motionEvent)
            }

            override fun onTwoFingerMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
                // Same pattern as onMoving, using the multi-pointer move event where the
                // two-finger move started.
                val activeMultiMoveMotionEvent = gestureContext.activeMultiMoveMotionEvent
                if (activeMultiMoveMotionEvent != null) {
                    handlerManager.onTwoFingerMoving(gestureContext, activeMultiMoveMotionEvent, motionEvent)
                }
            }

        })
        return this
    }


    fun dispose(): ReaderGestureDistributor {
        rxGesture.dispose()
        return this
    }

    /**
     * Unlike onTouchEvent, this takes no view and returns no consumed flag.
     */
    fun dispatchTouchEvent(event: MotionEvent) {
        rxGesture.dispatchTouchEvent(event)
    }

    companion object {
        const val NORMAL_MODEL_FLING_DISTANCE: Float = 0.05f
        const val DOUBLE_TAP_TIME_MS_THRESHOLD: Long = 300
        const val SINGLE_TAP_TIME_MS_THRESHOLD: Long = 300
        const val SINGLE_TAP_CONFIRMED_TIME_MS_THRESHOLD: Long = 300
    }

}
