/*
 * Sends the WeChat verification arguments to the cloud through WechatVerifyRequest inside the map
 * step of createCloudObservable.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.WechatVerifyArgs
import com.vallezo.android.sdk.data.account.request.cloud.WechatVerifyRequest
import io.reactivex.rxjava3.core.Observable

class WechatVerifyAction(private val verifyArgs: WechatVerifyArgs) : BaseRxAccountAction<Any>() {

    private fun verify(): Any {
        WechatVerifyRequest(verifyArgs).execute()
        // The Unit result signals only that the call returned normally.
        return Unit
    }

    override fun create(): Observable<Any> = createCloudObservable()
        .map { verify() }
}
