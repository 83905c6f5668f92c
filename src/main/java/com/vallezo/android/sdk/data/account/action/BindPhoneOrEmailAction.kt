/*
 * Binds a phone number or email with the given args by running BindPhoneOrEmailRequest on the
 * cloud scheduler.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.BindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.request.cloud.BindPhoneOrEmailRequest
import io.reactivex.rxjava3.core.Observable

class BindPhoneOrEmailAction(private val bindArgs: BindPhoneOrEmailArgs) : BaseRxAccountAction<Any>() {

    private fun bindPhoneOrEmail() {
        BindPhoneOrEmailRequest(bindArgs).execute()
    }

    override fun create(): Observable<Any> {
        // The map emits Unit, and a request error propagates as the stream error.
        return createCloudObservable().map { bindPhoneOrEmail() }
    }
}
