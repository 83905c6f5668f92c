/*
 * Reads the signed-in OneDrive account's profile from the cloud and maps it to an AccountInfoBean.
 * The mapping sets the nickname, account name and id the same way account creation does, and it
 * does not build a ProviderAccountModel.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveClient
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class OneDriveLoadAccountRequest(val oneDriveClient: OneDriveClient) : LoadAccountInfoRequest(Provider.ONE_DRIVE) {

    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean {
        val response = oneDriveClient.getOneDriveService().getAccount().execute()
        // A non-2xx reply throws an Exception with the HTTP status message instead of returning
        // partial info.
        if(!response.isSuccessful) {
            throw Exception(response.raw().message)
        }

        val accountBean = response.body()!!
        Debug.d(this::class.java, "one-drive,account:" + accountBean.toString())
        // The account name is userPrincipalName unless that is null or empty, in which case
        // displayName is used for both nickname and account name.
        val accountName = if (accountBean.userPrincipalName.isNullOrEmpty()) {
            accountBean.displayName
        } else {
            accountBean.userPrincipalName
        }

        return AccountInfoBean().apply {
            nickName = accountBean.displayName
            this.accountName = accountName
            id = accountBean.id
        }
    }
}
