/*
 * Fetches the Google Drive user for a given credential and builds a ProviderAccountModel from it.
 * The user is converted to account info, and the model gets its id, the provider name and the
 * provider's enabled features.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import java.io.IOException

class GoogleDriveFetchAccountInfoRequest(private val googleDriverProvider: GoogleDriverProvider,
                                         userId: String)
    : FetchAccountInfoRequest<String>(Provider.GOOGLE_DRIVE.title, userId) {

    @Throws(IOException::class)
    override fun fetch(credential: String): ProviderAccountModel {
        // The credential string goes straight to getUser, and an IOException from the lookup
        // reaches the caller as declared.
        val accountInfo = GoogleDriveManager.ourInstance.getUser(credential)
        Debug.d(GoogleDriveFetchAccountInfoRequest::class.java,
                "google-drive, account:" + accountInfo.toPrettyString())
        val user = GoogleDriverUtils.toAccountInfo(accountInfo)
        val account = ProviderAccountModel()
        // A user without an id gives an empty accountId rather than null.
        account.accountId = user.id ?: ""
        account.accountInfoBean = user
        account.providerName = providerName
        account.accountCredentialJson = user.id
        account.enableFeatures = googleDriverProvider.getEnableFeatures()
        return account
    }
}
