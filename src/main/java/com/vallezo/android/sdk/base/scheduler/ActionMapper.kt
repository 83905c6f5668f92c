/*
 * Adapts an action to an RxJava Function so that concatMap can turn each action into the source
 * returned by its build method.
 */
package com.vallezo.android.sdk.base.scheduler

import com.vallezo.android.sdk.base.rx.RxBaseAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ActionMapper :Function<RxBaseAction<*>, ObservableSource<*>> {
    override fun apply(t: RxBaseAction<*>): ObservableSource<*> {
        return t.build()
    }
}
