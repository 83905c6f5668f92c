/*
 * Sends PhoneRegisterStateCheckRequest for the given phone whenever createCloudObservable() emits.
 * It then emits Unit, so subscribers get nothing from the response.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.PhoneRegisterStateCheckRequest

import io.reactivex.rxjava3.core.Observable

class PhoneRegisterStateCheckAction(private val phone: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { checkPhoneBindState() }

    private fun checkPhoneBindState(): Any {
        PhoneRegisterStateCheckRequest(phone).execute()
        return Unit
    }
}
