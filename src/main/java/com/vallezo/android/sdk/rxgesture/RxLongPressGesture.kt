/*
 * Detects a long press by starting a timer on touch down and reporting onLongPress if the timer
 * fires before the touch moves, lifts or changes action. subscribe sends each gesture context into
 * handleGestureEvent, which stores the latest context and starts or cancels the timer. When the
 * timer fires, its observer reads that stored context. After a long press, moving far enough from
 * the down point reports onExitLongPress.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent

import com.vallezo.android.sdk.base.extension.isPenTouchType
import com.vallezo.android.sdk.base.utils.RxTimerUtil

class RxLongPressGesture : RxBaseGesture<RxLongPressGesture>() {

    /**
     * Holds the latest context seen, so the timer callback, which carries no event, can report
     * against it.
     */
    var rxGestureContext: RxGestureContext? = null

    private val timerObserver: RxTimerUtil.TimerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(aLong: Long) {
            rxGestureContext?.let { context ->
                notifyLongPress(context)
            }
        }
    }

    override fun subscribe(): RxLongPressGesture {
        disposable = createObservable()
            .doOnNext { event -> handleGestureEvent(event) }
            .doOnError { throwable -> onError(throwable) }
            .subscribe()
        return this
    }

    private fun filterByLongPressMoveDistance(gestureContext: RxGestureContext): Boolean {
        val result = gestureContext.moveToDownDistance() >= gestureContext.config.longPressMoveDistanceThreshold
        if (!result) {
            RxGestureLog.v(javaClass, "filter by start move distance")
        }
        return result
    }

    /**
     * A pen or stylus pointer uses stylusLongPressTime; any other pointer uses longPressTime.
     */
    private fun resolveLongPressTime(config: RxGestureConfig, event: MotionEvent): Long {
        return if (event.isPenTouchType()) {
            return config.stylusLongPressTime;
        } else {
            return config.longPressTime;
        }
    }

    private fun handleGestureEvent(rxGestureContext: RxGestureContext) {
        val curMotionEvent = rxGestureContext.curMotionEvent ?: return
        this.rxGestureContext = rxGestureContext
        when (curMotionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cancels first so a timer left from an earlier press does not keep running next
                // to the new one.
                cancelLongPressTimer()
                startLongPressTimer(curMotionEvent)
            }

            MotionEvent.ACTION_MOVE -> {
                if (rxGestureContext.isShortMoved || rxGestureContext.hasMoved() || rxGestureContext.isPalmPressed) {
                    cancelLongPressTimer()
                }
                // Example: with longPressMoveDistanceThreshold at 20 and the pointer 25 from its
                // down point after a long press fired, the exit is reported; it is not reported
                // while isLongPressExit is set.
                if (rxGestureContext.isLongPress && filterByLongPressMoveDistance(rxGestureContext) && !rxGestureContext.isLongPressExit) {
                    listener?.onExitLongPress()
                    rxGestureContext.onExitLongPress();
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> cancelLongPressTimer()

            else -> cancelLongPressTimer()
        }
    }

    private fun notifyLongPress(gestureContext: RxGestureContext) {
        RxGestureLog.d(javaClass, "onLongPress")
        gestureContext.curMotionEvent?.let { event ->
            listener?.onLongPress(gestureContext, event)
        }
        gestureContext.onLongPress()
    }

    private fun startLongPressTimer(event: MotionEvent) {
        val time = rxGestureContext?.let { resolveLongPressTime(it.config, event) } ?: return
        RxTimerUtil.timer(time, timerObserver)
    }

    private fun cancelLongPressTimer() {
        RxTimerUtil.cancel(timerObserver)
    }


}
