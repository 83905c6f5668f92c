/*
 * Asks the content API host of the request's clusterInfo whether the QR-code login for qrcodeId
 * and clientType has completed. A userInfo entry in the response data supplies
 * accountContext.token. Every failure path returns silently and leaves the token unchanged.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount
import com.vallezo.android.sdk.data.account.bean.ResponseData
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Response

class LoginByOnyxQrCodeRequest(accountContext: AccountContext) : BaseAccountRequest(accountContext) {

    override fun execute() {
        doExecute()
    }

    fun doExecute() {
        val arg = accountContext.accountIntentArgs
        // StringUtils.isBlank treats null as blank, so a missing accountIntentArgs also returns
        // here.
        if (StringUtils.isBlank(arg?.qrcodeId) || StringUtils.isBlank(arg?.clientType)) {
            return
        }
        var accountServiceResponse: Response<ResponseData<Map<String, Any?>>>
        try {
            accountServiceResponse = ServiceFactory.getAccountService(ClusterInfo.getContentApiHost(clusterInfo)).checkQrCodeLogin(arg?.qrcodeId, arg?.clientType).execute()!!
        } catch (e: Exception) {
            // Errors from the call are printed and swallowed rather than rethrown.
            e.printStackTrace()
            return
        }
        // A non-2xx status returns without touching the token.
        if (!accountServiceResponse.isSuccessful) {
            return
        }
        // A successful response must have a body, or the !! throws; null data returns quietly.
        val responseData = accountServiceResponse.body()!!.data ?: return
        if (responseData.containsKey("userInfo")) {
            // The untyped map value is written back to JSON and parsed into CloudOnyxAccount to
            // get a typed object; only its token is kept.
            val userInfoJSON = JSONUtils.toJson(responseData["userInfo"])
            val onyxUserInfo = JSONUtils.parseObject<CloudOnyxAccount>(userInfoJSON, CloudOnyxAccount::class.java)
            accountContext.token = onyxUserInfo?.token
        }
    }
}
