/*
 * Reduces a stream of gesture contexts, pushed in through onNext, to the up event that ends a move
 * and reports it as a fling. The observable stores its emitter when subscribed, so onNext does
 * nothing before subscribe has been called. Contexts pass the scale, long-press, touch-count,
 * moved and up-action filters in that order, and only those passing all of them reach
 * dispatchFling. When two-finger moves are disabled, a multi-touch context is dropped but can
 * still report onExitSingleMove. An error makes a new subscription that replaces both the
 * disposable and the emitter.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

class RxFlingGesture: Disposable {

    private var emitter: ObservableEmitter<RxGestureContext>? = null
    var listener : RxGestureListener? = null
    private var disposable: Disposable? = null

    private fun createGestureObservable(): Observable<RxGestureContext> {
        return Observable.create<RxGestureContext> { e -> emitter = e }
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun isDisposed(): Boolean {
        // With no subscription yet this reports disposed.
        return disposable?.let { it.isDisposed } ?: true
    }

    fun subscribe(): RxFlingGesture {
        disposable = createGestureObservable()
                .filter { filterScale(it)  }
                .filter { filterLongPress(it)  }
                .filter { filterMultiTouch(it) }
                .filter {  filterMoved(it) }
                .filter {  filterUpAction(it) }
                .map {
                    dispatchFling(it)
                }
                .doOnError { throwable ->
                    resubscribeOnError(throwable)
                }
                .subscribe()
        return this
    }

    private fun resubscribeOnError(throwable: Throwable) {
        // The new subscription overwrites emitter and disposable, so later onNext calls feed the
        // new chain.
        subscribe()
    }

    private fun filterScale(gestureContext: RxGestureContext): Boolean {
        if (gestureContext.isScale) {
            RxGestureLog.v(RxFlingGesture::class.java, "filter by scale")
            return false
        }
        return true
    }

    private fun filterMultiTouch(gestureContext: RxGestureContext): Boolean {
        // With two-finger moves enabled only multi-point contexts pass; single-point ones are
        // dropped here.
        if (gestureContext.config.isEnableTwoMoveGesture) {
            if (gestureContext.isSinglePointTouch) {
                return false
            }
            return true
        }
        return filterSingleTouch(gestureContext)
    }

    private fun filterSingleTouch(gestureContext: RxGestureContext): Boolean {
        if (!gestureContext.isSinglePointTouch) {
            RxGestureLog.v(RxFlingGesture::class.java, "filter by single touch, hasSingleMoved = ${gestureContext.hasSingleMoved()}, hasMultipleMoved = ${gestureContext.hasMultipleMoved()}")
            // A rejected multi-touch context may still mark the end of a single-finger move.
            dispatchExitSingleMove(gestureContext)
            return false
        }
        return true
    }

    private fun filterLongPress(gestureContext: RxGestureContext): Boolean {
        if (gestureContext.isLongPress) {
            RxGestureLog.v(RxFlingGesture::class.java, "filter by longPress")
            return false
        }
        return true
    }

    private fun filterMoved(gestureContext: RxGestureContext): Boolean {
        return gestureContext.hasMoved()
    }

    private fun filterUpAction(rxGestureContext: RxGestureContext): Boolean {
        val curMotionEvent = rxGestureContext.curMotionEvent ?: return false
        return curMotionEvent.actionMasked == MotionEvent.ACTION_UP
    }

    private fun dispatchFling(gestureContext: RxGestureContext): RxGestureContext {
        return gestureContext.apply {
            onFling()
            // onFling has already run, so a context missing either event is still marked but the
            // listener is not called.
            val curMotionEvent = curMotionEvent ?: return@apply
            val downMotionEvent = downMotionEvent ?: return@apply
            // Example: down at x 100 and eventTime 500, up at x 340 and eventTime 620, gives
            // distanceX 240 and duration 120.
            val duration = curMotionEvent.eventTime - downMotionEvent.eventTime
            val distanceX = curMotionEvent.x - downMotionEvent.x
            val distanceY = curMotionEvent.y - downMotionEvent.y
            RxGestureLog.d(RxFlingGesture::class.java, "onFling, duration = $duration, distanceX = $distanceX, distanceY = $distanceY")
            listener?.onFling(gestureContext,curMotionEvent)
        }
    }

    private fun dispatchExitSingleMove(gestureContext: RxGestureContext) {
        // Only an up event after single-finger motion ends a single move.
        if (!filterUpAction(gestureContext)) {
            return
        }

        if (!gestureContext.hasSingleMoved()) {
            return
        }

        val curMotionEvent = gestureContext.curMotionEvent ?: return
        listener?.onExitSingleMove(gestureContext, curMotionEvent)
        RxGestureLog.d(RxFlingGesture::class.java, "onExitSingleMove ")
    }

    fun onNext(gestureContext: RxGestureContext) {
        // Before subscribe the emitter is null and the context is dropped.
        emitter?.onNext(gestureContext)
    }
}
