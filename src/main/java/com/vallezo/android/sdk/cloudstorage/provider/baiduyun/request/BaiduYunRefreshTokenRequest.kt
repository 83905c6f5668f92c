/*
 * Exchanges a Baidu Yun refresh token for a new token response through the OAuth endpoint. The
 * request uses its own service instance bound to that base URL, not the provider's regular client.
 * The provider's query map is extended with the refresh grant fields.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunService

class BaiduYunRefreshTokenRequest(provider: BaiduYunProvider, refreshToken: String) :
    RxBaseRequest<BaiduYunTokenResponse>() {
    private val provider = provider
    private val refreshToken = refreshToken
    override fun execute(): BaiduYunTokenResponse {
        val response = getService().accessToken(generateQueryMap()).execute()
        // The error body is written to the log file before the failure is raised as an expired
        // token for this provider type.
        if (!response.isSuccessful) {
            LogUtils.file(BaiduYunRefreshTokenRequest::class.java.simpleName + ";baidu yun refresh token failed:" + response.errorBody()?.string())
            throw TokenExpiredException(this.provider.getProviderType())
        }
        val result = response.body()
        Debug.d(BaiduYunRefreshTokenRequest::class.java, "baidu yun refresh token success")
        // A successful response with an empty body would throw a null-pointer error here.
        return result!!
    }

    private fun getService() = CloudStorageServiceFactory.getSpecifyService(BaiduYunService::class.java, "https://openapi.baidu.com/oauth/2.0/")

    /**
     * The returned map is the provider's own map with two keys added, so its existing entries are
     * sent along.
     */
    fun generateQueryMap(): MutableMap<String, String> {
        val queryMap: MutableMap<String, String> = provider.getQueryMap()
        queryMap["grant_type"] = "refresh_token"
        queryMap["refresh_token"] = refreshToken
        return queryMap
    }
}
