/*
 * Base for gesture pipelines. createObservable captures the emitter when the chain is subscribed,
 * onNext pushes contexts into that emitter, and dispose and isDisposed act on the stored
 * subscription.
 */
package com.vallezo.android.sdk.rxgesture

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

abstract class RxBaseGesture<T : RxBaseGesture<T>> : Disposable {
    var disposable: Disposable? = null
    var emitter: ObservableEmitter<RxGestureContext>? = null
        get() = field
        set(value) {
            field = value
        }
    var listener: RxGestureListener? = null
        get() = field
        set(value) {
            field = value
        }

    companion object {
        private fun bindEmitter(base: RxBaseGesture<*>, e: ObservableEmitter<RxGestureContext>) {
            base.emitter = e
        }
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun isDisposed(): Boolean {
        // Reports true before subscribe() has stored any subscription.
        return disposable?.isDisposed ?: true
    }

    // Resubscribe after an error
    open fun onError(throwable: Throwable) {
        subscribe()
    }

    open fun onNext(gestureContext: RxGestureContext) {
        // Does nothing until the observable has been subscribed and its emitter bound.
        emitter?.onNext(gestureContext)
    }

    abstract fun subscribe(): T

    fun createObservable(): Observable<RxGestureContext> {
        // The emitter is bound only when a subscriber attaches, and each new subscription replaces
        // the emitter stored by the previous one.
        return Observable.create { e: ObservableEmitter<RxGestureContext> ->
            bindEmitter(this, e)
        }
    }
}
