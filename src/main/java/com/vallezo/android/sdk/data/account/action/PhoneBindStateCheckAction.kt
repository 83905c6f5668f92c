/*
 * Sends PhoneBindStateCheckRequest for the given phone whenever createCloudObservable() emits. It
 * then emits Unit, so the request's response is discarded.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.PhoneBindStateCheckRequest

import io.reactivex.rxjava3.core.Observable

class PhoneBindStateCheckAction(private val phone: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { checkPhoneBindState() }

    private fun checkPhoneBindState(): Any {
        PhoneBindStateCheckRequest(phone).execute()
        return Unit
    }
}
