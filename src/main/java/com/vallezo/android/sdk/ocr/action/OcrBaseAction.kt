/*
 * Records the outcome of an action's stream in a mutable output. build() takes the stream from
 * create(), records failures through onError, runs onFinally when the stream ends, and marks
 * success as each item passes. Subclasses supply create().
 */
package com.vallezo.android.sdk.ocr.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.ocr.data.bean.OcrInput
import com.vallezo.android.sdk.ocr.data.bean.OcrOutput
import com.vallezo.android.sdk.ocr.data.constant.OcrException
import com.vallezo.android.sdk.ocr.data.constant.OcrValues
import io.reactivex.rxjava3.core.Observable

abstract class OcrBaseAction<T>(input: OcrInput): RxBaseAction<T>() {

    var input : OcrInput = OcrInput.empty

    var output : OcrOutput = OcrOutput()

    init {
        this.input = input
    }

    override fun build(): Observable<T> {
        return create()
            .doOnError { this.onError(it) }
            .doFinally { this.onFinally() }
            .map { onSuccess(); it }
    }

    open fun onSuccess() {
        output.success = true
        output.error = OcrException.NONE
    }

    override fun onError(e: Throwable) {
        output.success = false
        output.error = OcrException.of(e)
    }

    /**
     * Emits this action itself on the configured observeOn scheduler, so work chained after it by
     * flatMap runs there.
     */
    fun createObservable(): Observable<OcrBaseAction<T>> {
        return Observable
            .just(this)
            .observeOn(OcrValues.scheduler.observeOn)
    }

}
