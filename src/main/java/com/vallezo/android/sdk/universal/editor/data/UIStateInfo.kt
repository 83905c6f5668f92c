/*
 * Collects editor UI flags for animation, fling, scrolling, dragging and scaling, and decides from
 * them whether touch events and shape editing are allowed. Touch permission is latched per
 * gesture: once it is blocked, it stays blocked until the gesture's done action. A short timer
 * sets isDragStateIdle back to true after it has been left false.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.util.Log
import android.view.MotionEvent
import com.vallezo.android.sdk.base.extension.isDoneAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil

class UIStateInfo {
    var animatingStartSplitScreen: Boolean = false
    var animationUpdateEditorView: Boolean = false
    var isFling: Boolean = false
        set(value) {
            field = value
            if (!value) {
                isEnabledAbortFlingAnimation = true
            }
        }
    var isEnabledAbortFlingAnimation: Boolean = true
    var isDragStateIdle: Boolean = true
    var isPageScrollerScrolling: Boolean = false
    var isScaleEnding: Boolean = false
    var isDragAppendingPage: Boolean = false
    private var isEnabledTouch: Boolean = true
    var isClosingDocumentAfterExitSplitScreen: Boolean = false

    private val resetDragStateIdleObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(t: Long) {
            if (Debug.debug) Log.d(
                Debug.TAG,
                "onViewDragStateChanged, ensure `isDragStateIdle=true` success, old = ${this@UIStateInfo.isDragStateIdle}"
            )
            this@UIStateInfo.isDragStateIdle = true
        }
    }

    /**
     * Cancelling before restarting keeps only one timer pending, so the reset fires a short time
     * after the last call.
     */
    fun delayResetDragStateIdleIf() {
        if (this.isDragStateIdle) return
        RxTimerUtil.cancel(resetDragStateIdleObserver)
        RxTimerUtil.shortTimer(resetDragStateIdleObserver)
    }

    fun isConsumeTouchEventWhenDisableTouchEvent(): Boolean {
        return true
    }

    fun isEnabledEditShape(): Boolean {
        return !isScaleEnding
    }

    /**
     * Example: a down event while the page scroller is scrolling returns false. Later moves still
     * return false even after the scrolling stops. The done action also returns false, then resets
     * the latch to true.
     */
    fun isEnabledTouchEvent(event: MotionEvent): Boolean {
        return if (event.isDoneAction()) { // 按抬结束事件,重置为true
            val result = isEnabledTouch
            isEnabledTouch = true
            result
        } else {
            if (isEnabledTouchEventByUIState()) {
                isEnabledTouch
            } else {
                isEnabledTouch = false
                false
            }
        }
    }

    fun isEnabledTouchEventByUIState(): Boolean {
        if (animationUpdateEditorView) return false
        if (!isEnabledAbortFlingAnimation) return false
        if (isPageScrollerScrolling) return false
        if (!isDragStateIdle) return false
        if (isDragAppendingPage) return false
        return true
    }
}
