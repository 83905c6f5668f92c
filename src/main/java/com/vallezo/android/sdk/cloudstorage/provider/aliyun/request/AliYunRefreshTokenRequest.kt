/*
 * Exchanges a refresh token for a new AliYunTokenResponse by calling the drive service's refresh
 * endpoint synchronously, passing the provider context's client id and secret with the
 * "refresh_token" grant type. A successful response returns its body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils.AliYunUtils
import com.vallezo.android.sdk.data.utils.JSONUtils

class AliYunRefreshTokenRequest(val provider: AliYunProvider, val refreshToken: String) : RxBaseRequest<AliYunTokenResponse>() {

    override fun execute(): AliYunTokenResponse {
        val response = AliYunUtils.getAliYunDriveService().refreshToken(
                provider.providerContext.clientID,
                provider.providerContext.secret,
                "refresh_token",
                refreshToken,
        ).execute()
        // The status of a failed response is not inspected; every non-successful response is
        // reported the same way, as TokenExpiredException for this provider type.
        if (response.isSuccessful) {
            val data = response.body()
            Debug.d(AliYunRefreshTokenRequest::class.java, "aliyun drive refresh token success: ${JSONUtils.toJson(data)}")
            return data!!
        }
        Debug.i(AliYunRefreshTokenRequest::class.java, "aliyun drive refresh token failed")
        throw TokenExpiredException(provider.providerType)
    }
}
