/*
 * Decides whether a gesture context may pass downstream by running it through a fixed chain of
 * checks, each switched by a mutable flag. apply wraps the context in a one-item Observable and
 * chains the checks in order. The context is emitted only if every check passes; otherwise the
 * Observable completes empty. Checks after the first failure do not run, so at most that one
 * failure is logged. The flags are read when the Observable is subscribed, not when apply builds
 * it.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent

import io.reactivex.rxjava3.core.Observable

class GestureFilter {

    /**
     * This class is used only as the log tag. When it is null, GestureFilter itself is used.
     */
    var clazz: Class<*>? = null
    var filterLongPress: Boolean = true
    var filterMove: Boolean = false
    var filterByUpToDownDistance = false
    var filterByUpToDownTime = false
    var filterDoubleTap: Boolean = false
    var filterFling: Boolean = true
    var filterScale: Boolean = true
    var filterSingleTap: Boolean = false
    var filterSingleTouch: Boolean = true
    var filterTouchUpEvent: Boolean = false
    var filterTouchUpPoint: Boolean = true
    var filterByCancel: Boolean = true
    /**
     * Invoked with the cancel event each time the cancel check rejects one, before the rejection
     * is logged. By default it does nothing.
     */
    var filterByCancelCallback: (motionEvent: MotionEvent) -> Unit = {}

    /**
     * Rejects a context whose current event is ACTION_CANCEL. It also rejects a context with no
     * current event at all, since the check cannot be made without one. Turning off filterByCancel
     * skips both rejections.
     */
    fun passesCancelFilter(gestureContext: RxGestureContext): Boolean {
        if (!filterByCancel) {
            return true
        }

        val motionEvent = gestureContext.curMotionEvent
        if (motionEvent == null) {
            RxGestureLog.v(resolveLogClass(), "filter by not has current motion")
            return false
        }
        if (motionEvent.actionMasked == MotionEvent.ACTION_CANCEL) {
            filterByCancelCallback.invoke(motionEvent)
            RxGestureLog.v(resolveLogClass(), "filter by cancel")
            return false
        }
        return true
    }

    /**
     * Order matters. The cancel check comes first, so while filterByCancel is set its callback
     * fires for every subscribed cancel event before any other check can drop the context.
     */
    fun apply(gestureContext: RxGestureContext): Observable<RxGestureContext> {
        return Observable.just(gestureContext)
            .filter { passesCancelFilter(it) }
            .filter { passesTouchUpPointFilter(it) }
            .filter { it: RxGestureContext -> passesTouchUpEventFilter(it) }
            .filter { it: RxGestureContext -> passesSingleTouchFilter(it) }
            .filter { it: RxGestureContext -> passesUpToDownDistanceFilter(it) }
            .filter { it: RxGestureContext -> passesUpToDownTimeFilter(it) }
            .filter { it: RxGestureContext -> passesScaleFilter(it) }
            .filter { it: RxGestureContext -> passesMoveFilter(it) }
            .filter { it: RxGestureContext -> passesFlingFilter(it) }
            .filter { it: RxGestureContext -> passesLongPressFilter(it) }
            .filter { it: RxGestureContext -> passesSingleTapFilter(it) }
            .filter { it: RxGestureContext -> passesDoubleTapFilter(it) }
    }

    fun passesScaleFilter(gestureContext: RxGestureContext): Boolean {
        // Rejects only when scale filtering is on and the context is a scale gesture.
        val result = !(filterScale && gestureContext.isScale)
        if (!result) {
            RxGestureLog.v(resolveLogClass(), "filter by scale")
        }
        return result
    }

    fun passesSingleTouchFilter(gestureContext: RxGestureContext): Boolean {
        var result = true
        if (filterSingleTouch && !gestureContext.isSinglePointTouch) {
            result = false
        }
        if (!result) {
            RxGestureLog.v(GestureFilter::class.java, "filter by single touch")
        }
        return result
    }

    fun passesTouchUpEventFilter(gestureContext: RxGestureContext): Boolean {
        if (!filterTouchUpEvent) {
            return true
        }
        // As with the cancel check, a missing current event counts as a rejection while this
        // filter is enabled.
        val motionEvent = gestureContext.curMotionEvent
        if (motionEvent == null) {
            RxGestureLog.v(resolveLogClass(), "filter by not has current motion")
            return false
        }
        if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            RxGestureLog.v(resolveLogClass(), "filter by up")
            return false
        }
        return true
    }

    fun passesTouchUpPointFilter(gestureContext: RxGestureContext): Boolean {
        // While enabled, this rejects a context that has no up point, and it logs nothing.
        return !filterTouchUpPoint || gestureContext.upPoint != null
    }

    fun passesUpToDownDistanceFilter(gestureContext: RxGestureContext): Boolean {
        var result = true
        // A context passes only when its largest move distance is strictly below
        // singleTapDistanceThreshold. With a threshold of 10, a distance of 9.9 passes and exactly
        // 10 is rejected.
        if (filterByUpToDownDistance && !(gestureContext.maxMoveDistance < gestureContext.config.singleTapDistanceThreshold)) {
            result = false
        }
        if (!result) {
            RxGestureLog.v(resolveLogClass(), "filter by up to down distance")
        }
        return result
    }

    fun passesUpToDownTimeFilter(gestureContext: RxGestureContext): Boolean {
        if (!filterByUpToDownTime) {
            return true
        }

        var result = true
        val upToDownTime = gestureContext.upToDownTime()
        // Both bounds are exclusive. With a min of 50 and a max of 300 ms, times from 51 to 299
        // pass, while 50 and 300 are rejected.
        if (upToDownTime <= gestureContext.config.singleTapTimeMsMin ||
            upToDownTime >= gestureContext.config.singleTapTimeMsMax) {
            result = false
        }

        if (!result) {
            RxGestureLog.v(resolveLogClass(), "filter by up to down time:$upToDownTime")
        }
        return result
    }

    /**
     * This and the remaining flag checks pass when their flag is off or the matching gesture
     * property is false. None of them writes a log line.
     */
    fun passesDoubleTapFilter(gestureContext: RxGestureContext): Boolean {
        return !filterDoubleTap || !gestureContext.isDoubleTap
    }

    fun passesFlingFilter(gestureContext: RxGestureContext): Boolean {
        return !filterFling || !gestureContext.isFling
    }

    fun passesLongPressFilter(gestureContext: RxGestureContext): Boolean {
        return !filterLongPress || !gestureContext.isLongPress
    }

    fun passesMoveFilter(gestureContext: RxGestureContext): Boolean {
        return !filterMove || !gestureContext.hasMoved()
    }

    fun passesSingleTapFilter(gestureContext: RxGestureContext): Boolean {
        return !filterSingleTap || !gestureContext.isSingleTap
    }

    private fun resolveLogClass(): Class<*> {
        return clazz ?: GestureFilter::class.java
    }
}
