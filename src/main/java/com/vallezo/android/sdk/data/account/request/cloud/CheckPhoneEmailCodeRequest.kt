/*
 * Sends an account and a verification code to the service and keeps the token from the returned
 * TokenCheckResult for the caller to read.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.TokenCheckResult
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.RetrofitExt

class CheckPhoneEmailCodeRequest constructor(private val account: String?, private val code: String?) : BaseCloudRequest() {
    /**
     * Null until execute completes; read it only after execute has run.
     */
    var token:String? = null

    override fun execute() {
        val call = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                .checkCode(account, code)
        token = (RetrofitExt.executeAndGetData(call) as TokenCheckResult).token
    }
}
