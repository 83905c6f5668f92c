/*
 * Maps a Baidu Yun user onto the shared account model and removes stored accounts under this
 * provider's title.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun

import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunUserBean
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object BaiduYunUtils {

    fun logoutAccount(accountId: String) = ProviderAccountModelUtils.deleteAccount(Provider.BAIDU_YUN.title, accountId)

    fun createAccountInfoBean(userBean: BaiduYunUserBean): AccountInfoBean {
        // The numeric uk becomes the account id, and the Baidu name fills both the account name
        // and the nick name.
        return AccountInfoBean().apply {
            accountName = userBean.baiduName
            nickName = userBean.baiduName
            id = userBean.uk.toString()
        }
    }

}
