/*
 * Base for Rx UI actions: createObservable emits the action itself once, delivered on the
 * inherited mainUIScheduler, while errors are only logged with message and stack trace.
 */
package com.vallezo.galaxy.booxreader.common.base

import android.content.Context

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug

import io.reactivex.rxjava3.core.Observable

abstract class BaseUiAction<T : Any?>(internal val context: Context) : RxBaseAction<T>() {
    fun createObservable(): Observable<BaseUiAction<T>> {
        return Observable.just(this).observeOn(mainUIScheduler)
    }

    override fun onError(e: Throwable) {
        Debug.e(BaseUiAction::class.simpleName, e.message, e)
    }

}
