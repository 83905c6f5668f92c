/*
 * Fetches the Baidu Yun user profile from the uinfo endpoint and packs it, together with the
 * token, into a ProviderAccountModel for the shared account-info flow.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

class BaiduYunFetchAccountInfoRequest(val baiduYunProvider: BaiduYunProvider, tokenResponse: BaiduYunTokenResponse) : FetchAccountInfoRequest<BaiduYunTokenResponse>(Provider.BAIDU_YUN.title, tokenResponse) {

    /**
     * The credential is not sent by this call. It is only serialized to JSON into
     * accountCredentialJson, and the request goes through the provider's baiduYunClient.
     */
    override fun fetch(credential: BaiduYunTokenResponse): ProviderAccountModel {
        val response = baiduYunProvider.baiduYunClient.executeCall {
            it.panNasRequest("uinfo")
        }
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        val userInfo = response.body()
        val accountInfo = BaiduYunUtils.createAccountInfoBean(userInfo!!)
        return ProviderAccountModel().apply {
            providerName = providerName
            // A null id in the profile becomes an empty accountId, not null.
            accountId = accountInfo.id.orEmpty()
            accountInfoBean = accountInfo
            accountCredentialJson = JSONUtils.toJson(credential)
            // The feature flags come from the provider, not from the server reply.
            enableFeatures = baiduYunProvider.enableFeatures
        }
    }
}
