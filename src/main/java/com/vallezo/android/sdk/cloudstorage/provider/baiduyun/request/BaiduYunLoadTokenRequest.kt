/*
 * Exchanges an OAuth authorization code for a token by calling accessToken on a service built for
 * the Baidu OAuth base URL. The query carries the provider's query map plus grant type, code and
 * redirect URI.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunService

class BaiduYunLoadTokenRequest(
    private val provider: BaiduYunProvider,
    private val code: String?
) : RxBaseRequest<BaiduYunTokenResponse>() {

    override fun execute(): BaiduYunTokenResponse {
        val accessTokenResponse = createService().accessToken(generateQueryMap()).execute()
        // A non-successful HTTP response becomes an Exception with the raw status message; a
        // successful one with no body throws at the !! below.
        if (!accessTokenResponse.isSuccessful) {
            throw Exception(accessTokenResponse.raw().message)
        }
        val response = accessTokenResponse.body()
        Debug.d(BaiduYunLoadTokenRequest::class.java, "baidu yun load token finish")
        return response!!
    }

    private fun createService(): BaiduYunService {
        return CloudStorageServiceFactory
            .getSpecifyService(BaiduYunService::class.java, "https://openapi.baidu.com/oauth/2.0/")
    }


    private fun generateQueryMap(): MutableMap<String, String> {
        val queryMap = provider.getQueryMap()
        queryMap["grant_type"] = "authorization_code"
        // A null code fails here with a NullPointerException before any request is sent.
        queryMap["code"] = code!!
        queryMap["redirect_uri"] = "https://openapi.baidu.com/oauth/2.0/login_success"
        return queryMap
    }
}
