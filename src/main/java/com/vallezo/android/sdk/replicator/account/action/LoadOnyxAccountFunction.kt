/*
 * Adapts RxJava's Function so a logout chain can flatMap into reloading the account bundle; the
 * incoming action is ignored and the result always comes from
 * AccountDataBundle.loadOnyxAccountObservable().
 */
package com.vallezo.android.sdk.replicator.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LoadOnyxAccountFunction : Function<LogoutOnyxAccountAction, ObservableSource<out AccountDataBundle>> {

    companion object {
        /**
         * One stateless instance shared by every logout chain.
         */
        val instance = LoadOnyxAccountFunction()
    }

     fun loadAccount(action: LogoutOnyxAccountAction): ObservableSource<out AccountDataBundle> {
        return AccountDataBundle.loadOnyxAccountObservable()
    }

    override fun apply(t: LogoutOnyxAccountAction): ObservableSource<out AccountDataBundle> {
        return loadAccount(t)
    }
}
