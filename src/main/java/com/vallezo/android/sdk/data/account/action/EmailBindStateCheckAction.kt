/*
 * Asks the cloud about an email's bind state via EmailBindStateCheckRequest, emitting Unit or the
 * request's error.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.EmailBindStateCheckRequest
import io.reactivex.rxjava3.core.Observable

class EmailBindStateCheckAction(private val email: String) : BaseRxAccountAction<Any>() {

    private fun checkEmailBindState() {
        EmailBindStateCheckRequest(email).execute()
    }

    override fun create(): Observable<Any> {
        return createCloudObservable().map { checkEmailBindState() }
    }
}
