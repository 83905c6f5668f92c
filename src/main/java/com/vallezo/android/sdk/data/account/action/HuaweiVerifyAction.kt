/*
 * Chooses one of four Huawei account requests from verifyArgs.action and runs it whenever
 * createCloudObservable() emits. The map emits Unit whichever branch is taken.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.account.request.cloud.HuaweiBindRequest
import com.vallezo.android.sdk.data.account.request.cloud.HuaweiLogoffRequest
import com.vallezo.android.sdk.data.account.request.cloud.HuaweiSecurityVerifyRequest
import com.vallezo.android.sdk.data.account.request.cloud.HuaweiUnbindRequest

import io.reactivex.rxjava3.core.Observable

class HuaweiVerifyAction(private val verifyArgs: HuaweiVerifyArgs) : BaseRxAccountAction<Any>() {

    override fun create(): Observable<Any> = createCloudObservable().map { startHuaweiVerify() }

    private fun startHuaweiVerify() {
        // Only the exact strings unbind, bind, security and destroy send a request. Any other
        // value sends nothing, yet the stream still emits. The security branch passes only the
        // code, with null replaced by an empty string.
        when (verifyArgs.action) {
            "unbind" -> HuaweiUnbindRequest(verifyArgs).execute()
            "bind" -> HuaweiBindRequest(verifyArgs).execute()
            "security" -> HuaweiSecurityVerifyRequest(verifyArgs.code ?: "").execute()
            "destroy" -> HuaweiLogoffRequest(verifyArgs).execute()
        }
    }
}
