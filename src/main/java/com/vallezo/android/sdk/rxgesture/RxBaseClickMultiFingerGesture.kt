/*
 * Template for recognising multi-finger clicks. subscribe builds one RxJava chain that runs the
 * six abstract checks, then the scale and multi-move filters, and passes each remaining context to
 * onMultiFingerClicked. Subclasses supply only the checks and the click handler.
 */
package com.vallezo.android.sdk.rxgesture

abstract class RxBaseClickMultiFingerGesture : RxBaseGesture<RxBaseClickMultiFingerGesture>() {
    override fun subscribe(): RxBaseClickMultiFingerGesture {
        // Filters run in the listed order, and a context is dropped at the first one that returns
        // false. subscribe() is called with no consumer, so the click is acted on inside the map
        // step.
        disposable = createObservable()
            .filter(this::filterByCancel)
            .filter(this::filterByTouchUp)
            .filter(this::filterByMultiTouch)
            .filter(this::filterByPalm)
            .filter(this::filterByUpToDownDistance)
            .filter(this::filterByUpToDownTime)
            .filter(NotScaleFilter)
            .filter(NoMultiMoveFilter)
            .map{gestureContext -> onMultiFingerClicked(gestureContext) }
            .doOnError(this::onError)
            .subscribe()
        return this;
    }

    /**
     * A context that arrives after disposal is logged and still forwarded to the base emitter.
     */
    override fun  onNext(gestureContext: RxGestureContext) {
        if (isDisposed()) {
            RxGestureLog.i(javaClass, "isDisposed!")
        }
        super.onNext(gestureContext)
    }

    abstract fun filterByTouchUp(gestureContext: RxGestureContext): Boolean

    abstract fun filterByCancel(gestureContext: RxGestureContext): Boolean

    abstract fun filterByMultiTouch(gestureContext: RxGestureContext): Boolean

    abstract fun filterByPalm(gestureContext: RxGestureContext): Boolean

    abstract fun filterByUpToDownDistance(gestureContext: RxGestureContext): Boolean

    abstract fun filterByUpToDownTime(gestureContext: RxGestureContext): Boolean

    abstract fun onMultiFingerClicked(gestureContext: RxGestureContext): RxGestureContext

    abstract fun getUpToDownTime(gestureContext: RxGestureContext): Long
}
