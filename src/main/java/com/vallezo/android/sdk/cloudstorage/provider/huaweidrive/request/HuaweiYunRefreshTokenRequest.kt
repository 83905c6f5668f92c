/*
 * Swaps a stored refresh token for a new HuaweiYunTokenResponse by making a blocking call to the
 * auth service with the provider's client ID, secret, the refresh_token grant type and the token.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils.HuaweiYunUtils

class HuaweiYunRefreshTokenRequest(val provider: HuaweiYunProvider, val refreshToken: String)
    : RxBaseRequest<HuaweiYunTokenResponse>() {

    override fun execute(): HuaweiYunTokenResponse {
        val response = HuaweiYunUtils.huaweiYunAuthService.refreshToken(provider.providerContext.clientID,
                provider.providerContext.secret, "refresh_token", refreshToken).execute()
        // Any non-success HTTP status, not only a rejected token, is reported as
        // TokenExpiredException for this provider type.
        if (response.isSuccessful) {
            val result = response.body()
            Debug.d(javaClass, "huaweiyun drive refresh token success")
            return result!!
        } else {
            Debug.i(javaClass, "huaweiyun drive refresh token failed")
            throw TokenExpiredException(provider.providerType)
        }
    }
}
