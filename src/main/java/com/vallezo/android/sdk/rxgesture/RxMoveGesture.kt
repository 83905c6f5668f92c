/*
 * Reports pointer movement through onMoving after each gesture context passes a chain of checks.
 * subscribe first runs contexts through a configured GestureFilter. It then drops contexts with a
 * blocking palm press, contexts not yet far enough from the down point, contexts too close to the
 * previous move and contexts arriving too soon after it. Each context that passes calls onMoving
 * and then marks the context as moved. Because the start-distance check runs early, it can mark a
 * short move even for an event that a later check drops.
 */
package com.vallezo.android.sdk.rxgesture

import io.reactivex.rxjava3.core.Observable

open class RxMoveGesture : RxBaseGesture<RxMoveGesture>() {

    override fun subscribe(): RxMoveGesture {
        disposable = createObservable()
            .flatMap { gestureContext ->
                applyGestureFilter(gestureContext)
            }
            .filter { gestureContext -> filterByPalm(gestureContext) }
            .filter { gestureContext -> filterByStartMoveDistance(gestureContext) }
            .filter { gestureContext -> filterByMoveDistance(gestureContext) }
            .filter { gestureContext -> filterByMoveTime(gestureContext) }
            .map { event ->
                notifyMoving(event)
            }
            .doOnError { throwable -> onError(throwable) }
            .subscribe()
        return this
    }

    /**
     * Turns filterTouchUpEvent on and filterTouchUpPoint and filterFling off. Whatever the
     * returned Observable emits is flattened into the chain, so it decides which contexts reach
     * the later filters.
     */
    private fun applyGestureFilter(gestureContext: RxGestureContext): Observable<RxGestureContext> {
        return GestureFilter().apply {
            clazz = this@RxMoveGesture.javaClass
            filterTouchUpEvent = true
            filterTouchUpPoint = false
            filterFling = false
        }.apply(gestureContext)
    }

    private fun filterByMoveDistance(gestureContext: RxGestureContext): Boolean {
        var moveDistance:Float = gestureContext.moveToMoveDistance()
       // Until a first move has been accepted, every event passes. After that, moveToMoveDistance
       // must reach moveDistanceThreshold; for example, 3 against a threshold of 5 is dropped.
       val result = !gestureContext.hasSingleMoved() || moveDistance >= gestureContext.config.moveDistanceThreshold
        if (!result) {
            RxGestureLog.v(javaClass, "filter by move distance = " + moveDistance)
        }
        return result
    }

    private fun filterByStartMoveDistance(gestureContext: RxGestureContext, distance: Float = gestureContext.moveToDownDistance()): Boolean {
        // Example: with singleMoveDistanceThresholdShort at 5 and singleMoveDistanceThreshold at
        // 10, a pointer 7 from its down point is marked short-moved but still filtered out until
        // it reaches 10, unless a move was already accepted.
        if (distance >= gestureContext.config.singleMoveDistanceThresholdShort) {
            gestureContext.onShortMoved()
        }
        val result = gestureContext.hasSingleMoved() || distance >= gestureContext.config.singleMoveDistanceThreshold
        if (!result) {
            RxGestureLog.v(javaClass, "filter by start move distance")
        }
        return result
    }

    fun filterByStartMoveDistanceShort(gestureContext: RxGestureContext, distance: Float = gestureContext.moveToDownDistance()): Boolean {
        val result = distance>= gestureContext.config.singleMoveDistanceThresholdShort
        if (!result) {
            RxGestureLog.v(javaClass, "filter by start move short distance")
        }
        return result
    }

    fun filterByLongPress(gestureContext: RxGestureContext): Boolean {
        if (gestureContext.isLongPress) {
            RxGestureLog.v(javaClass, "filter by longPress")
            return false
        }
        return true
    }

    fun filterByMoveTime(gestureContext: RxGestureContext): Boolean {
        // Compares wall-clock time with lastMoveTime: with moveIntervalTimeMs at 16, an event 10
        // ms after it is dropped.
        val result =
            System.currentTimeMillis() - gestureContext.lastMoveTime >= gestureContext.config.moveIntervalTimeMs
        if (!result) {
            RxGestureLog.v(javaClass, "filter by move time")
        }
        return result
    }

    fun filterByPalm(gestureContext: RxGestureContext): Boolean {
        // With several pointers down, only a big palm blocks movement; with one pointer, any palm
        // press does.
        if (gestureContext.isHasMultiplePoint) {
            if (gestureContext.isBigPalmPressed) {
                return false
            }
            return true
        }
        if (gestureContext.isPalmPressed) {
            return false
        }
        return true
    }

    fun filterByScale(gestureContext: RxGestureContext): Boolean {
        if (gestureContext.isScale) {
            RxGestureLog.v(javaClass, "filter by scale")
            return false
        }
        return true
    }

    private fun notifyMoving(gestureContext: RxGestureContext) {
        gestureContext.curMotionEvent?.let { event -> listener?.onMoving(gestureContext, event) }
        gestureContext.onMoved()
    }

    override fun onNext(gestureContext: RxGestureContext) {
        // Only logs when already disposed; the context is still passed on to the base class.
        if (isDisposed) {
            RxGestureLog.i(javaClass, "isDisposed!")
        }
        super.onNext(gestureContext)
    }

}
