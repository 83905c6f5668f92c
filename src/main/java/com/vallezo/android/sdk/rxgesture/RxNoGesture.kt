package com.vallezo.android.sdk.rxgesture

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Gesture that reports touch events as "no gesture".
 *
 * Events pass the [GestureFilter] configured to filter single-tap and
 * double-tap, and are then dispatched on the main thread to the listener's
 * onNoGestures callback.
 *
 * @see RxBaseGesture
 */
class RxNoGesture : RxBaseGesture<RxNoGesture>() {

    /**
     * Starts the no-gesture pipeline.
     *
     * @return This gesture for method chaining
     */
    override fun subscribe(): RxNoGesture {
        // Filtering runs upstream. Only the dispatch is moved to the main thread, so the listener
        // is always called there.
        disposable = (createObservable()
                .flatMap { applyNoGestureFilter(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { dispatchNoGestures(it) }
                .doOnError {onError(it) }
                .subscribe())
        return this
    }

    /**
     * Applies the gesture filter with single-tap and double-tap filtering enabled.
     *
     * @param gestureContext The gesture context to filter
     * @return Observable with the filtered context
     */
    fun applyNoGestureFilter(gestureContext: RxGestureContext): Observable<RxGestureContext> {
        val filter = GestureFilter()
        filter.clazz = RxNoGesture::class.java
        filter.filterSingleTap = true
        filter.filterDoubleTap = true
        return filter.apply(gestureContext)
    }

    /**
     * Notifies the listener's onNoGestures callback with the current motion event.
     *
     * @param gestureContext The gesture context
     * @return The same gestureContext
     */
    fun dispatchNoGestures(gestureContext: RxGestureContext): RxGestureContext {
        // This uses curMotionEvent rather than the pointer event used by the move gestures. If it
        // is null, the listener is skipped but the context still goes downstream.
        gestureContext.curMotionEvent?.let{
            listener?.onNoGestures(gestureContext, it)
        }
        return gestureContext
    }
}
