/*
 * Sends the phone or email unbind arguments to the cloud through UnbindPhoneOrEmailRequest within
 * the map step of createCloudObservable.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.UnbindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.request.cloud.UnbindPhoneOrEmailRequest
import io.reactivex.rxjava3.core.Observable

class UnbindPhoneOrEmailAction(private val unbindArgs: UnbindPhoneOrEmailArgs) : BaseRxAccountAction<Any>() {

    private fun unbindPhoneOrEmail(): Any {
        UnbindPhoneOrEmailRequest(unbindArgs).execute()
        // Unit is a placeholder result; a request that throws ends the stream with an error
        // instead.
        return Unit
    }

    override fun create(): Observable<Any> = createCloudObservable()
        .map { unbindPhoneOrEmail() }
}
