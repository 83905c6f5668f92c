/*
 * Verifies a username and password after a chain of checks: network, then an optional
 * current-account check, then a format check chosen by the username's shape. Each step is a
 * flatMap, so an error in any of them ends the chain before PasswordVerifyRequest runs.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.request.cloud.PasswordVerifyRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.utils.AreaCodeUtil

import io.reactivex.rxjava3.core.Observable

/**
 * 这个 Action 默认不会检查当前本地用户，仅用于验证账号密码
 */
class PasswordVerifyAction(private val username: String, private val password: String, private val checkCurrentAccount: Boolean = false) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> {
        return Observable.just(Unit)
                .flatMap { NetworkCheckAction().build() }
                .flatMapIf({ checkCurrentAccount }) { CheckCurrentAccountAction(username).build() }
                .flatMap { checkAccountFormat() }
                .observeOn(ClusterManager.cloudObserveOn)
                .doOnNext {
                    // This runs as a side effect after the switch to
                    // ClusterManager.cloudObserveOn. The value passed on is the format check's
                    // result, not anything from PasswordVerifyRequest.
                    verifyByPassword()
                }
    }

    private fun checkAccountFormat(): Observable<Any> {
        val account = AccountDataBundle.getOnyxAccount()
        // A username containing '@' goes to EmailCheckAction. Anything else, such as "1380000",
        // goes to PhoneCheckAction with the local account's area code.
        return if (username.contains('@')) {
            EmailCheckAction(username).build()
        } else {
            // When getOnyxAccount() returns null, account?.areaCode passes null to
            // getPrefixedAreaCode.
            PhoneCheckAction(AreaCodeUtil.getPrefixedAreaCode(account?.areaCode), username).build()
        }
    }

    private fun verifyByPassword() {
        PasswordVerifyRequest(username, password).execute()
    }
}
