/*
 * Base for handwriting-recognizer actions that run as Rx pipelines. Each subclass implements
 * create(), usually starting from createObservable(), which emits the action itself and moves the
 * following steps onto the recognize scheduler. build() wraps create(): it records any error into
 * the shared output, runs onFinally when the stream ends, and calls onSuccess for each emitted
 * item.
 */
package com.vallezo.android.sdk.hwr.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.hwr.data.bean.HWRException
import com.vallezo.android.sdk.hwr.data.bean.HWROutput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

abstract class HWRBaseAction<T : Any>(var bundle: HWRBundle) : RxBaseAction<T>() {

    val output = HWROutput()

    @JvmName("bundleFunction") fun getBundle(): HWRBundle = bundle

    @JvmName("outputFunction") fun getOutput(): HWROutput = output


    open fun onSuccess() {

    }

    /**
     * This only records the failure in output. It is attached with doOnError, so the error still
     * reaches subscribers.
     */
    override fun onError(e: Throwable) {
        output.success = false
        output.exception = HWRException.of(e, e.message)
    }

    override fun build(): Observable<T> =
            create()
                    .doOnError(this::onError)
                    .doFinally { onFinally() }
                    .map {
                        // onSuccess runs after all of create()'s steps, once per emitted item, and
                        // never runs when create() fails.
                        onSuccess()
                        it
                    }

    /**
     * Subscription starts on the main thread, and each operator chained after this one runs on the
     * recognizer manager's recognize scheduler.
     */
    fun createObservable(): Observable<HWRBaseAction<T>> =
            Observable.just(this)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(recognizeObserveOn)

    val recognizeObserveOn: Scheduler
        get() = bundle.recognizerManager.recognizeScheduler.observeOn

    val cloudObserveOn: Scheduler
        get() = bundle.recognizerManager.cloudScheduler.observeOn

}
