/*
 * Runs EmailCheckRequest for the given email on the cloud scheduler, emitting Unit or the
 * request's error.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.EmailCheckRequest
import io.reactivex.rxjava3.core.Observable

class EmailCheckAction(private val email: String) : BaseRxAccountAction<Any>() {

    private fun checkEmailFormat() {
        EmailCheckRequest(email).execute()
    }

    override fun create(): Observable<Any> {
        return createCloudObservable().map { checkEmailFormat() }
    }
}
