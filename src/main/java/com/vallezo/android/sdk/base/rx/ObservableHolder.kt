/*
 * Wraps an Observable that callers can push values into. With no arguments, it builds one that
 * stores each subscription's emitter, so onNext and onComplete reach subscribers. Until something
 * subscribes, emitter is null and pushes do nothing.
 */
package com.vallezo.android.sdk.base.rx

import com.vallezo.android.sdk.base.extension.isDisposed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

open class ObservableHolder<T : Any> {

    lateinit var observable:Observable<T>
    var emitter: ObservableEmitter<T>? = null
    @JvmField
    var disposable: Disposable? = null

    constructor() {
        createObservable()
    }

    /**
     * Wrapping an existing Observable never binds emitter, so onNext and onComplete have no
     * effect.
     */
    constructor(observable: Observable<T>) {
        this.observable = observable
    }

    fun createObservable() {
        // Each new subscription overwrites emitter, so later pushes reach only the latest
        // subscriber.
        observable = Observable.create{e -> bindEmitter(this, e)}
    }

    fun dispose() {
        disposable?.dispose()
    }

    fun isDisposed() = isDisposed(disposable)

    /**
     * Returns true while no emitter has been bound yet.
     */
    fun isEmitterDipsosed() = emitter?.isDisposed ?: true

    fun observeOn(scheduler: Scheduler) = observable.observeOn(scheduler)

    fun onComplete():ObservableHolder<T> {
        emitter?.onComplete()
        return this
    }

    fun onNext(t: T): ObservableHolder<T> {
        emitter?.onNext(t)
        return this
    }

    fun setDisposable(disposable: Disposable?):ObservableHolder<T> {
        this.disposable = disposable
        return this
    }

    fun subscribeOn(scheduler: Scheduler) = observable.subscribeOn(scheduler)

    private fun bindEmitter(holder: ObservableHolder<T>, e: ObservableEmitter<T>) {
        holder.emitter = e
    }
}
