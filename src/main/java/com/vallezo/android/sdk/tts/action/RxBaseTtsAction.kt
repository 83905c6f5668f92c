/*
 * Each factory wraps this action in Observable.just and moves emission to a chosen scheduler, so
 * work in later operators runs there.
 */
package com.vallezo.android.sdk.tts.action

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import io.reactivex.rxjava3.core.Observable

abstract class RxBaseTtsAction<T : Any> : RxBaseAction<T>() {

    companion object {
        /**
         * Kept in the companion, so every subclass's file steps run one after another on this one
         * thread.
         */
        val ttsScheduler: RxScheduler = RxScheduler.newSingleThreadManager("tts")
    }

    fun createObservable(): Observable<RxBaseTtsAction<T>> {
        return Observable.just(this)
                .observeOn(ttsScheduler.observeOn)
    }

    fun createMainObservable(): Observable<RxBaseTtsAction<T>> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
    }

    fun createTrampolineMainObservable(): Observable<RxBaseTtsAction<T>> {
        return Observable.just(this)
                .observeOn(trampolineMainThread())
    }
}
