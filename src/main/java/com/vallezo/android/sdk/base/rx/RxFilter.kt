package com.vallezo.android.sdk.base.rx

import com.vallezo.android.sdk.base.utils.Debug
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Thins out a stream of values pushed with onNext: the consumer gets them throttled or debounced
 * over a time window, on the main thread. A new subscribe replaces the previous one.
 */
class RxFilter<T : Any> {

    companion object {
        const val DEFAULT_INTERVAL_MS = 300L
    }

    private val subject = PublishSubject.create<T>()
    private var disposable: Disposable? = null

    fun onNext(value: T) {
        subject.onNext(value)
    }

    private fun subscribe(observable: Observable<T>, consumer: Consumer<T>) {
        dispose()
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { Debug.w(javaClass, it) })
    }

    /** The first value of each window passes; the rest of the window is dropped. */
    @JvmOverloads
    fun subscribeThrottleFirst(intervalMs: Long = DEFAULT_INTERVAL_MS, consumer: Consumer<T>) {
        subscribe(subject.throttleFirst(intervalMs, TimeUnit.MILLISECONDS), consumer)
    }

    /** The last value of each window passes at the window's end. */
    @JvmOverloads
    fun subscribeThrottleLast(intervalMs: Long = DEFAULT_INTERVAL_MS, consumer: Consumer<T>) {
        subscribe(subject.throttleLast(intervalMs, TimeUnit.MILLISECONDS), consumer)
    }

    /** A value passes once no other followed it for intervalMs. */
    @JvmOverloads
    fun subscribeDebounce(intervalMs: Long = DEFAULT_INTERVAL_MS, consumer: Consumer<T>) {
        subscribe(subject.debounce(intervalMs, TimeUnit.MILLISECONDS), consumer)
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    fun isDisposed(): Boolean = disposable?.isDisposed ?: true
}
