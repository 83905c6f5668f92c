/*
 * Sends PasswordResetRequest with the token and a password that may be null, whenever
 * createCloudObservable() emits. It then emits Unit and discards the request's result.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.PasswordResetRequest

import io.reactivex.rxjava3.core.Observable

class PasswordResetAction(private val password: String?, private val token: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { resetPassword() }

    private fun resetPassword(): Any {
        PasswordResetRequest(password, token).execute()
        return Unit
    }
}
