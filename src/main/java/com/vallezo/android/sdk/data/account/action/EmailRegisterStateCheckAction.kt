/*
 * Runs EmailRegisterStateCheckRequest for the given email whenever createCloudObservable() emits.
 * The map then emits Unit, so the request's response never reaches subscribers.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.EmailRegisterStateCheckRequest

import io.reactivex.rxjava3.core.Observable

class EmailRegisterStateCheckAction(private val email: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { checkEmailBindState() }

    private fun checkEmailBindState(): Any {
        EmailRegisterStateCheckRequest(email).execute()
        return Unit
    }
}
