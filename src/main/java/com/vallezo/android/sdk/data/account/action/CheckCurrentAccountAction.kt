/*
 * Checks that a username matches the stored account's phone or email, and fails with error 102100
 * otherwise.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.data.account.AccountDataBundle
import io.reactivex.rxjava3.core.Observable

class CheckCurrentAccountAction(private val username: String) : BaseRxAccountAction<Any>() {

    private fun checkIsCurrentAccount() {
        val onyxAccount = AccountDataBundle.onyxAccount
        // When no account is stored, both sides compare against null, so any username fails.
        if (username != onyxAccount?.phone && username != onyxAccount?.email) {
            throw OnyxException.of("Verify Fail", "Verify Fail", 102100)
        }
    }

    override fun create(): Observable<Any> {
        // The check runs in doOnNext, and the map then emits Unit.
        return Observable.just(Unit).doOnNext { checkIsCurrentAccount() }.map<Any> { }
    }
}
