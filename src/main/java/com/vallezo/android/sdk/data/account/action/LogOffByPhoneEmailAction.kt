/*
 * Sends LogOffByPhoneEmailRequest with the given mobi and code whenever createCloudObservable()
 * emits. Because logOffByPhoneEmail returns nothing, the map emits Unit.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.request.cloud.LogOffByPhoneEmailRequest

import io.reactivex.rxjava3.core.Observable

class LogOffByPhoneEmailAction(private val mobi: String, private val code: String) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { logOffByPhoneEmail() }

    private fun logOffByPhoneEmail() {
        LogOffByPhoneEmailRequest(mobi, code).execute()
    }
}
