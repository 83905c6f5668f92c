/*
 * Loads the account's user info with a panNasRequest of "uinfo", keeps the raw bean in userBean,
 * and turns it into an AccountInfoBean through BaiduYunUtils.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request

import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunUtils
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUserBean
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class BaiduYunLoadUserInfoRequest(private val provider: BaiduYunProvider, isForceLoad: Boolean = false) :
    LoadAccountInfoRequest(Provider.BAIDU_YUN, isForceLoad) {

    /**
     * Set only after a successful loadFromCloud; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userBean: BaiduYunUserBean


    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean {
        val response = provider.baiduYunClient
            .executeCall {
                it.panNasRequest("uinfo")
            }
        // A non-successful response throws before userBean is assigned, so a failed load leaves it
        // unset.
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        userBean = response.body()!!

        return BaiduYunUtils.createAccountInfoBean(userBean)
    }

}
