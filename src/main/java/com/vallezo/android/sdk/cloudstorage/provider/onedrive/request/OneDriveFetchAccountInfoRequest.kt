/*
 * Turns a OneDrive token response into a ProviderAccountModel. It reads the current account from
 * the OneDrive service and copies its display name, chosen account name and id into an
 * AccountInfoBean. It then stores the token response itself as the JSON credential. The provider's
 * enabled features are attached, and the provider gets a last pass over the model. A failed
 * account call throws before any model is built.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

class OneDriveFetchAccountInfoRequest(val oneDriveProvider: OneDriveProvider, response: OneDriveTokenResponse) : FetchAccountInfoRequest<OneDriveTokenResponse>(Provider.ONE_DRIVE.title, response) {

    override fun fetch(credential: OneDriveTokenResponse): ProviderAccountModel {
        val response = oneDriveProvider.oneDriveClient.getOneDriveService().getAccount().execute()
        if(!response.isSuccessful) {
            throw Exception(response.raw().message)
        }

        val accountBean = response.body()!!
        Debug.d(this::class.java, "one-drive,account:" + accountBean.toString())
        // Prefers userPrincipalName as the account name and falls back to displayName when it is
        // null or empty, e.g. principal "" and display name "Ann" give "Ann".
        val accountName = if (accountBean.userPrincipalName.isNullOrEmpty()) {
            accountBean.displayName
        } else {
            accountBean.userPrincipalName
        }
        val info = AccountInfoBean().apply {
            nickName = accountBean.displayName
            this.accountName = accountName
            id = accountBean.id
        }

        val accountModel = ProviderAccountModel()
        accountModel.apply {
            // A null account id becomes an empty string, so accountId is never null.
            accountId = info.id?: ""
            accountInfoBean = info
            accountCredentialJson = JSONUtils.toJson(credential)
            providerName = this@OneDriveFetchAccountInfoRequest.providerName
            enableFeatures = oneDriveProvider.getEnableFeatures()
        }

        // Runs after every field is filled, so the provider's configuration step sees the complete
        // model including credential and features.
        oneDriveProvider.configureProviderAccountModel(accountModel)
        return accountModel
    }
}
