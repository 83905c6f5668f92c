/*
 * Lets coroutine code suspend on an Observable's final value, either raw or as a JSON string.
 */
package com.vallezo.android.sdk.transfer.common.base

import com.vallezo.android.sdk.data.utils.JSONUtils

import io.reactivex.rxjava3.core.Observable

import kotlinx.coroutines.rx3.awaitLast

/**
 * For use in Coroutine.
 **/
abstract class RxBaseCoroutineAction<T : Any> {

    abstract suspend fun create(): Observable<T>

    open suspend fun awaitLast(): T {
        // Suspends until the Observable completes and throws NoSuchElementException if it emitted
        // nothing.
        return create().awaitLast()
    }

    open suspend fun awaitLastJSON(): String = JSONUtils.toJson(awaitLast()) ?: ""
}
