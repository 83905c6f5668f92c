/*
 * Turns a stream of gesture contexts into single-tap, double-tap and single-tap-confirmed
 * callbacks. Each context first cancels any pending confirmation timer on a down event, then
 * passes through a GestureFilter that may drop it, then is checked as the second half of a double
 * tap, and finally as a single tap. A single tap records its up point and, when double gestures
 * are enabled, restarts a timer whose firing reports onSingleTapConfirmed for the stored context.
 * lastSingleTapUpPoint and rxGestureContext carry state from one tap to the next.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.geometry.extension.obtainTimestamp
import io.reactivex.rxjava3.core.Observable

class RxCommonGesture: RxBaseGesture<RxCommonGesture>() {
    var rxGestureContext: RxGestureContext? = null
    var lastSingleTapUpPoint :TouchPoint? = null
    /**
     * One observer instance is shared by start and cancel, so cancelling always stops the
     * countdown started last; its emission reports confirmation for the context saved by the
     * latest single tap.
     */
    val singleTapConfirmedTimer: RxTimerUtil.TimerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(t: Long) {
            rxGestureContext?.run {
                dispatchSingleTapConfirmed(this)
            }
        }
    }

    override fun subscribe(): RxCommonGesture {
        // The down check runs before the filter, so a down cancels the timer whether or not the
        // filter passes it; the double-tap step runs before the single-tap step so the latter can
        // skip contexts flagged isDoubleTap.
        disposable = createObservable()
                .doOnNext {
                    handleDoubleTapDown(it)
                }
                .flatMap { gestureContext -> applyGestureFilter(gestureContext) }
                .doOnNext {
                    handleDoubleTap(it)
                }
                .doOnNext {
                    handleSingleTap(it)
                }
                .doOnError {
                    onError(it)
                }
                .subscribe()
        return this
    }

    private fun applyGestureFilter(gestureContext: RxGestureContext): Observable<RxGestureContext> {
        return GestureFilter().apply {
            clazz = RxCommonGesture::class.java
            filterByUpToDownDistance = true
            filterByUpToDownTime = true
            // A cancelled gesture must not later be confirmed as a single tap.
            filterByCancelCallback = {
                cancelSingleTapConfirmedTimer()
            }
        }.apply(gestureContext)
    }

    private fun handleDoubleTapDown(gestureContext: RxGestureContext) {
        if (!gestureContext.config.isEnableDoubleGesture) {
            return
        }
        val curMotionEvent = gestureContext.curMotionEvent ?: return
        when (curMotionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new down before the timer fires means the earlier tap may still become a
                // double tap, so its confirmation is withheld.
                cancelSingleTapConfirmedTimer()
            }
        }
    }

    private fun handleDoubleTap(gestureContext: RxGestureContext):RxGestureContext {
        // Without a recorded first tap there is nothing to pair with.
        val lastSingleTapUpPoint = this.lastSingleTapUpPoint ?: return gestureContext
        // Example: earlier up timestamp 1000, this one 1180, threshold 300 gives 180, which
        // passes; 1400 would give 400 and end the check.
        val upToupWhen = gestureContext.upPoint.obtainTimestamp() - lastSingleTapUpPoint.obtainTimestamp()
        if (upToupWhen > gestureContext.config.doubleTapTimeMsThreshold) {
            return gestureContext
        }
        val upToupDistance = RxGestureContext.distance(lastSingleTapUpPoint, gestureContext.upPoint)
        if (upToupDistance > gestureContext.config.doubleTapDistanceThreshold) {
            return gestureContext
        }

        if (!gestureContext.config.isEnableDoubleGesture) {
            return gestureContext
        }
        RxGestureLog.d(RxCommonGesture::class.java, "onDoubleTap")
        cancelSingleTapConfirmedTimer()
        gestureContext.onDoubleTap()
        // Clearing it makes the next tap start a fresh pair rather than pairing with this one.
        clearLastSingleTapUpPoint()

        gestureContext.curMotionEvent?.let {
            listener?.onDoubleTap(gestureContext, it)
        }
        return gestureContext
    }

    private fun handleSingleTap(gestureContext: RxGestureContext) :RxGestureContext {
        if (gestureContext.isDoubleTap) {
            return gestureContext
        }
        if (gestureContext.isPalmPressed) {
            return gestureContext
        }

        // Saved for the timer callback and for startSingleTapConfirmedTimer, which reads its
        // config.
        rxGestureContext = gestureContext
        if (gestureContext.config.isEnableDoubleGesture) {
            // Cancelling first keeps at most one countdown running.
            cancelSingleTapConfirmedTimer()
            startSingleTapConfirmedTimer()
        }
        RxGestureLog.d(RxCommonGesture::class.java, "onSingleTap")
        // Recorded even with double gestures disabled; handleDoubleTap then stops at its enable
        // check.
        recordSingleTapUpPoint(gestureContext)
        gestureContext.onSingleTap()
        gestureContext.curMotionEvent?.let {
            listener?.onSingleTap(gestureContext, it)
        }
        return gestureContext
    }

    private fun dispatchSingleTapConfirmed(gestureContext: RxGestureContext) {
        RxGestureLog.d(RxCommonGesture::class.java, "onSingleTapConfirmed")
        gestureContext.curMotionEvent?.let {
            listener?.onSingleTapConfirmed(gestureContext, it)
        }
    }

    private fun clearLastSingleTapUpPoint() {
        lastSingleTapUpPoint = null
    }

    private fun startSingleTapConfirmedTimer() {
        rxGestureContext?.run {
            RxTimerUtil.timer(config.singleTapConfirmedTimeMsThreshold, singleTapConfirmedTimer)
        }
    }

    private fun cancelSingleTapConfirmedTimer() {
        RxTimerUtil.cancel(singleTapConfirmedTimer)
    }

    private fun recordSingleTapUpPoint(gestureContext: RxGestureContext) {
        lastSingleTapUpPoint = gestureContext.upPoint
    }
}
