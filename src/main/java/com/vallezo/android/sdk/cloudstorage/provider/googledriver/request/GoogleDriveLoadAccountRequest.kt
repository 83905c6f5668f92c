/*
 * Loads the current Google Drive user for the provider's account, keeps it in account, and returns
 * it converted to an AccountInfoBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.google.api.services.drive.model.User
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import java.io.IOException

class GoogleDriveLoadAccountRequest(private val googleDriverProvider: GoogleDriverProvider)
    : LoadAccountInfoRequest(Provider.GOOGLE_DRIVE) {

    /**
     * Only loadFromCloud sets this, so reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var account: User

    @Throws(IOException::class)
    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean {
        // The passed model is ignored, and the account id always comes from googleDriverProvider.
        // An IOException from the lookup propagates to the caller.
        account = GoogleDriveManager.ourInstance.getUser(googleDriverProvider.accountId)
        Debug.d(GoogleDriveLoadAccountRequest::class.java,
                "google-drive, account:" + account.toPrettyString())
        return GoogleDriverUtils.toAccountInfo(account)
    }
}
