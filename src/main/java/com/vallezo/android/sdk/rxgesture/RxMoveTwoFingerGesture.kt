package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Two-finger move gesture.
 *
 * Extends [RxMoveGesture] to reuse its common touch tracking and move time filtering.
 *
 * ## Gesture Recognition Criteria
 *
 * A two-finger move is recognized when **ALL** conditions are met:
 * 1. Multiple pointers are down, but not more pointers than supported
 * 2. The start move distance threshold is reached (or a multiple move already happened)
 * 3. The move distance threshold is reached once a multiple move happened
 * 4. The move time filter of [RxMoveGesture] passes
 *
 * @see RxMoveGesture
 * @see RxGestureListener.onTwoFingerMoving
 */
class RxMoveTwoFingerGesture : RxMoveGesture() {

    /**
     * Starts the two-finger move gesture recognition pipeline.
     *
     * Applies filters in sequence:
     * 1. Type filter: [GestureFilter] configured for this gesture
     * 2. Multi-point filter
     * 3. Start-move distance filter
     * 4. Move distance filter
     * 5. Time filter
     * 6. Dispatch: calls the onTwoFingerMoving callback
     *
     * @return This gesture for method chaining
     */
    override fun subscribe(): RxMoveTwoFingerGesture {
        // The order matters. The start-move filter records a short move even for events that a
        // later filter drops. The dispatch step marks the context as multiple moved, which changes
        // the checks both distance filters apply to the next event.
        disposable = (createObservable()
                .flatMap { applyTwoFingerFilter(it) }
                .filter { filterByMultiplePoint(it) }
                .filter { filterByStartMoveDistance(it) }
                .filter { filterByMoveDistance2(it) }
                .filter { filterByMoveTime(it) }
                .map { dispatchTwoFingerMoving(it) }
                .subscribe())
        return this
    }

    /**
     * Applies the gesture type filter for two-finger move.
     *
     * Filter configuration:
     * - **filterTouchUpEvent**: true
     * - **filterTouchUpPoint**: false
     * - **filterSingleTouch**: false
     * - **filterFling**: false
     *
     * @param gestureContext The gesture context to filter
     * @return Observable with the filtered context
     */
    private fun applyTwoFingerFilter(gestureContext: RxGestureContext): Observable<RxGestureContext> {
        // A new filter is built for every event, so no filter state carries over between events.
        val filter = GestureFilter()
        filter.clazz = RxMoveTwoFingerGesture::class.java
        filter.filterTouchUpEvent = true
        filter.filterTouchUpPoint = false
        filter.filterSingleTouch = false
        filter.filterFling = false
        return filter.apply(gestureContext)
    }

    /**
     * Accepts only events with multiple pointers, but not more pointers than supported.
     *
     * @param gestureContext The gesture context to check
     * @return true if the pointer count fits, false otherwise
     */
    fun filterByMultiplePoint(gestureContext: RxGestureContext): Boolean {
        // Both conditions are needed: at least two pointers, and no more pointers than the context
        // supports.
        val accept = gestureContext.isHasMultiplePoint && !gestureContext.isMorePointer
        if (!accept) {
            RxGestureLog.v(RxMoveTwoFingerGesture::class.java, "filter by single touch")
        }
        return accept
    }

    /**
     * Filters by the move-to-move distance of the pointer.
     *
     * Once a multiple move has happened, each further move must reach the
     * configured move distance threshold.
     *
     * @param gestureContext The gesture context to check
     * @return true if the event passes, false otherwise
     */
    fun filterByMoveDistance2(gestureContext: RxGestureContext): Boolean {
        val moveDistance = gestureContext.pointerMoveToMoveDistance()
        var accept = true
        // Until the first dispatch, any move-to-move distance passes and only the start-move
        // filter gates the event. After it, each step must reach moveDistanceThreshold.
        if (gestureContext.hasMultipleMoved() && !(moveDistance >= gestureContext.config.moveDistanceThreshold)) {
            accept = false
        }
        if (!accept) {
            RxGestureLog.v(RxMoveTwoFingerGesture::class.java, "filter by move distance = $moveDistance")
        }
        return accept
    }

    /**
     * Filters by the distance between the pointer's down and move positions.
     *
     * Reaching the short threshold marks the context as short moved. The event
     * passes if a multiple move already happened or the normal threshold is reached.
     *
     * @param gestureContext The gesture context to check
     * @return true if the event passes, false otherwise
     */
    fun filterByStartMoveDistance(gestureContext: RxGestureContext): Boolean {
        val pointerMoveToDownDistance = gestureContext.pointerMoveToDownDistance()
        // This runs before the accept decision, so a short move is recorded even when the event is
        // rejected below.
        if (pointerMoveToDownDistance >= gestureContext.config.singleMoveDistanceThresholdShort) {
            gestureContext.onShortMoved()
        }
        var accept = true
        // After the first dispatched move, the down distance is no longer checked. The gesture
        // keeps going even if the fingers return close to where they went down.
        if (!(gestureContext.hasMultipleMoved() || pointerMoveToDownDistance >= gestureContext.config.singleMoveDistanceThreshold)) {
            accept = false
        }
        if (!accept) {
            RxGestureLog.v(RxMoveTwoFingerGesture::class.java, "filter by start move distance")
        }
        return accept
    }

    /**
     * Dispatches the two-finger move event to the listener.
     *
     * Calls [RxGestureListener.onTwoFingerMoving] with the current pointer motion
     * event and then marks the context as multiple moved.
     *
     * @param gestureContext The validated gesture context
     * @return The same gestureContext
     */
    fun dispatchTwoFingerMoving(gestureContext: RxGestureContext): RxGestureContext {
        // The callback only fires when a pointer motion event is present.
        gestureContext.pointerCurMotionEvent?.let {
            listener?.onTwoFingerMoving(gestureContext, it)
        }
        // This runs whether or not the callback fired, so later events face the move-to-move
        // threshold. It comes after the callback, so the listener sees the context as it was
        // before this event.
        gestureContext.onMultipleMoved()
        return gestureContext
    }
}
