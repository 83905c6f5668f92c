/*
 * Supplies a retry handler that delays each error by a fixed time until a retry budget runs out,
 * then passes the error on.
 */
package com.vallezo.android.sdk.base.extension

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(
    private val maxRetries: Int = 3,
    private val retryDelayMillis: Int = 500,
) : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * This counts every error this instance sees. With maxRetries 3, errors one to three each get
     * a 500 ms timer, and the fourth is re-emitted.
     */
    private var retryCount = 0

    override fun apply(observable: Observable<out Throwable>): Observable<*> {
        return observable.flatMap(object : Function<Throwable, ObservableSource<*>> {
            override fun apply(it: Throwable): ObservableSource<*> {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(
                        retryDelayMillis.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                }
                return Observable.error<Any>(it)
            }
        })
    }
}
