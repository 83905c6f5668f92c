/*
 * Builds a ProviderAccountModel for a Dropbox login. The lazy account property asks the provider's
 * client for the current user once. fetch turns that account into an AccountInfoBean through
 * DropBoxUtils, and the model then carries that bean, its id, the credential serialized as JSON
 * and the provider's enabled features.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxProvider
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.bean.DropBoxCredential
import com.vallezo.android.sdk.data.account.bean.DropBoxAccount
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

class DropBoxFetchAccountInfoRequest(private val dropProvider: DropBoxProvider, credential: DropBoxCredential) : FetchAccountInfoRequest<DropBoxCredential>(Provider.DROP_BOX.title, credential) {

    /**
     * Computed on first read only, so the network call happens inside fetch, and later reads in
     * the same request reuse the same DropBoxAccount; a failing call throws out of that first
     * read.
     */
    val account: DropBoxAccount by lazy {
        val fullAccount = dropProvider.dbxClient.users().currentAccount
        Debug.d(javaClass, "dropbox,fullAccount:$fullAccount")

        val account = DropBoxAccount()
        account.displayName = fullAccount.name.displayName
        account.email = fullAccount.email
        account.id = fullAccount.accountId
        account
    }

    override fun fetch(credential: DropBoxCredential): ProviderAccountModel {
        val accountInfoBean: AccountInfoBean = DropBoxUtils.createAccountInfoBean(account)
        return ProviderAccountModel().apply {
            providerName = providerName
            // A null id becomes an empty string, so accountId is never null.
            accountId = accountInfoBean.id ?: ""
            this.accountInfoBean = accountInfoBean
            accountCredentialJson = JSONUtils.toJson(credential)
            enableFeatures = dropProvider.enableFeatures
        }
    }
}
