/*
 * Exchanges an authorization code for a token. It sends the client id, secret, grant type, code
 * and redirect URI to the auth service in one synchronous call. The parsed token response comes
 * back to the caller, and nothing here stores it on the provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils
import org.apache.commons.lang3.StringUtils

class HuaweiYunLoadTokenRequest(private val provider: HuaweiYunProvider,
                                private val code: String) : RxBaseRequest<HuaweiYunTokenResponse>() {

    override fun execute(): HuaweiYunTokenResponse {
        val response = HuaweiYunUtils.huaweiYunAuthService.loadToken(provider.providerContext.clientID,
            provider.providerContext.secret,
            StringUtils.lowerCase("AUTHORIZATION_CODE"),
            code,
            "https://testcallback.example").execute()
        if (!response.isSuccessful) {
            // A failed status becomes a plain Exception carrying only the HTTP reason message.
            throw Exception(response.raw().message)
        }
        val tokenResponse = response.body()
        Debug.d(HuaweiYunLoadTokenRequest::class.java, "huaweiyun load token finish")
        // A successful response without a body throws here.
        return tokenResponse!!
    }
}
