/*
 * Second chain step: ignores the loaded account value and returns a new ReloadAccountAction
 * observable, whose emission starts the permission fetch.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.action.ReloadAccountAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ReloadAccountFunction : Function<Any, ObservableSource<*>> {

    override fun apply(it: Any): ObservableSource<*> {
        return ReloadAccountAction().build()
    }
}
