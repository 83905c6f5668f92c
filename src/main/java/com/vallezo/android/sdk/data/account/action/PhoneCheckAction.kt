/*
 * Sends PhoneCheckRequest with the given area code and phone whenever createCloudObservable()
 * emits. It then emits Unit and discards the response.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.PhoneCheckRequest

import io.reactivex.rxjava3.core.Observable

class PhoneCheckAction(private val areaCode: String, private val phone: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { checkPhoneFormat() }

    private fun checkPhoneFormat(): Any {
        PhoneCheckRequest(areaCode, phone).execute()
        return Unit
    }
}
