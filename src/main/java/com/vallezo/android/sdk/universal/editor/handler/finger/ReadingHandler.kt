/*
 * Turns finger gestures in reading mode into editor events posted on the editor bundle, and keeps
 * the shared touch state (start point, scrolling and pinch flags) that later callbacks read. A
 * touch down stops any running scroller and records the start point. Each move posts a scroll
 * begin once, then scrolling events with offsets from the down event. Release, cancel or fling
 * finish the scroll, either with the continuous-page stop action or with a fling event built from
 * the start point and the velocity tracker. Touch up and cancel then reset the touch state, so
 * callbacks that read it must run before that reset.
 */
package com.vallezo.android.sdk.universal.editor.handler.finger

import android.graphics.Point
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.toTouchPoint
import com.vallezo.android.sdk.rxgesture.RxGestureContext
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.events.app.ExitLongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.FingerClickEvent
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.LongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleDisabledEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleEndEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScalingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.SingleClickEvent
import com.vallezo.android.sdk.universal.editor.events.app.StylusLongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.TouchCancelEvent
import com.vallezo.android.sdk.universal.editor.events.app.TouchUpEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.touchStateInfo
import com.vallezo.android.sdk.universal.editor.gesture.AfterStopScrollAction

class ReadingHandler(editorBundle: EditorBundle) : BaseHandler(editorBundle) {

    override fun onDoubleTap(motionEvent: MotionEvent) {
        editorBundle.postEvent(FingerClickEvent("settings_gesture_double_click"))
    }

    override fun onExitLongPress() {
        editorBundle.postEvent(ExitLongPressEvent())
        editorBundle.postEvent(Unit)
    }

    override fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        // Ending a single-finger move finishes the scroll in the same way a touch cancel does.
        handleScrollRelease(gestureContext, motionEvent)
    }

    override fun onFling(gestureContext: RxGestureContext, downMotionEvent: MotionEvent, currentEvent: MotionEvent) {
        val touchInfo = editorBundle.touchStateInfo()
        // A fling is posted only when the shared state says the scroll finished at release;
        // otherwise the gesture ends with no fling event.
        if (touchInfo.isScrollFinishedAtReleaseTouch) {
            postFlingEvent(gestureContext, currentEvent)
        }
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        editorBundle.postEvent(LongPressEvent(motionEvent.toTouchPoint()))
    }

    override fun onMoving(downMotionEvent: MotionEvent, currentEvent: MotionEvent) {
        handleScroll(downMotionEvent, currentEvent)
    }

    override fun onScale(detector: ScaleGestureDetector) {
        editorBundle.postEvent(ScalingEvent(detector))
    }

    override fun onScaleBegin(detector: ScaleGestureDetector) {
        Debug.d(javaClass, "onScaleBegin")
        val touchInfo = editorBundle.touchStateInfo()
        // This flag stays set until onScaleEnd calls resetStateAboutScale.
        touchInfo.isPinchZooming = true
        editorBundle.postEvent(ScaleBeginEvent(detector))
    }

    override fun onScaleDisabled() {
        editorBundle.postEvent(ScaleDisabledEvent())
    }

    override fun onScaleEnd() {
        Debug.d(javaClass, "onScaleEnd")
        val touchInfo = editorBundle.touchStateInfo()
        touchInfo.resetStateAboutScale()
        editorBundle.postEvent(ScaleEndEvent())
    }

    override fun onSingleTapUp(motionEvent: MotionEvent) {
        editorBundle.postEvent(SingleClickEvent(motionEvent.toTouchPoint()))
    }

    override fun onStylusLongPressActive(motionEvent: MotionEvent) {
        editorBundle.postEvent(StylusLongPressEvent(true))
    }

    override fun onStylusLongPressRelease(motionEvent: MotionEvent) {
        editorBundle.postEvent(StylusLongPressEvent(false))
    }

    override fun onThreeFingerClicked(motionEvent: MotionEvent) {
        editorBundle.postEvent(FingerClickEvent("settings_gesture_three_finger_click"))
    }

    override fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        // Order matters: the scroll is finished before resetTouchState resets the shared touch
        // state that handleScrollRelease and postFlingEvent read.
        handleScrollRelease(gestureContext, motionEvent)
        resetTouchState(gestureContext, motionEvent)
        editorBundle.postEvent(TouchCancelEvent(motionEvent.toTouchPoint()))
    }

    override fun onTouchDown(currentEvent: MotionEvent) {
        // try stop scroller once the first finger down events occurred.
        editorBundle.stopScroll()

        // The down position is stored as integers, and postFlingEvent measures its offsets from
        // this point; for example, a down at (100.7, 50.2) is stored as (100, 50).
        editorBundle.touchStateInfo().startPoint = Point(currentEvent.x.toInt(), currentEvent.y.toInt())
    }

    override fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        // The state is reset before the up event is posted, so subscribers of TouchUpEvent see the
        // reset state.
        resetTouchState(gestureContext, motionEvent)
        editorBundle.postEvent(TouchUpEvent(motionEvent.toTouchPoint()))
    }

    override fun onTwoFingerClicked(motionEvent: MotionEvent) {
        editorBundle.postEvent(FingerClickEvent("settings_gesture_two_finger_click"))
    }

    /**
     * Nothing happens unless isScrollFinishedAtReleaseTouch is set. In continuous-page mode the
     * scroll ends by running AfterStopScrollAction, and in paged mode it becomes a fling event.
     */
    fun handleScrollRelease(gestureContext: RxGestureContext, event: MotionEvent) {
        val touchInfo = editorBundle.touchStateInfo()
        if (touchInfo.isScrollFinishedAtReleaseTouch) {
            if (editorBundle.isEnabledContinuousPage) {
                AfterStopScrollAction(editorBundle).execute()
            } else {
                postFlingEvent(gestureContext, event)
            }
        }
    }

    /**
     * Offsets and velocities are negated, so they point against the finger's motion: a down at
     * x=100 and a release at x=40 give offsetX = 60. The last argument comes from upToDownTime on
     * the gesture context.
     */
    fun postFlingEvent(gestureContext: RxGestureContext, event: MotionEvent) {
        val touchInfo = editorBundle.touchStateInfo()
        val offsetX = -(event.x - touchInfo.startPoint.x)
        val offsetY = -(event.y - touchInfo.startPoint.y)
        Debug.d(javaClass, "scroll finished, fling, offsetX = $offsetX , offsetY = $offsetY")
        editorBundle.postEvent(FlingEvent(offsetX, offsetY,
                -gestureContext.velocityTrackerWrapper.velocityX,
                -gestureContext.velocityTrackerWrapper.velocityY,
                gestureContext.upToDownTime()))
    }

    fun resetTouchState(gestureContext: RxGestureContext, event: MotionEvent) {
        // Resets the shared touch state through resetState; this is called on touch up and on
        // cancel.
        val touchInfo = editorBundle.touchStateInfo()
        touchInfo.resetState()
    }

    /**
     * 手指快速滑动
     */
    fun handleScroll(e1: MotionEvent, e2: MotionEvent) {
        val touchInfo = editorBundle.touchStateInfo()
        // Offsets are measured from the first down event, not the previous move, so each event
        // carries the whole displacement: a down at y=300 with the finger now at y=250 gives
        // offsetY = 50.
        val touchPoint = e1.toTouchPoint()
        val offsetX = -(e2.x - touchPoint.x)
        val offsetY = -(e2.y - touchPoint.y)
        // The first move of a gesture posts ScrollBeginEvent. isScrolling then stays true until
        // the touch state is reset, so later moves post ScrollingEvent.
        if (!touchInfo.isScrolling) {
            Debug.d(javaClass, "scroll begin")
            // post scroll begin
            editorBundle.postEvent(ScrollBeginEvent(offsetX, offsetY))
        } else {
            // post scrolling
            editorBundle.postEvent(ScrollingEvent(offsetX, offsetY))
        }
        touchInfo.isScrolling = true
    }

}
