/*
 * Runs a block on the Android main thread: one dummy item is observed on that scheduler and mapped
 * through the block.
 */
package com.vallezo.android.sdk.tts.extension

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

fun <T> createMainObservable(block: () -> T): Observable<T> {
    return Observable.just(1)
        .observeOn(AndroidSchedulers.mainThread())
        .map { block() }
}

fun <T> runInMainThread(block: () -> T) {
    createMainObservable(block)
        .subscribe()
}
