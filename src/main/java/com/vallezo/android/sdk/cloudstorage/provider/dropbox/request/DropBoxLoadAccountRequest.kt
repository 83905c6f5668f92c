/*
 * Loads the signed-in Dropbox user's details from the cloud for the common account-loading flow,
 * converting them to an AccountInfoBean and keeping the raw DropBoxAccount for later use.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.request

import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.dropbox.DropBoxUtils
import com.vallezo.android.sdk.data.account.bean.DropBoxAccount
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class DropBoxLoadAccountRequest(private val client: DbxClientV2) : LoadAccountInfoRequest(Provider.DROP_BOX) {

    /**
     * Stays null until loadFromCloud succeeds; it then holds the account built on the most recent
     * call.
     */
    var account: DropBoxAccount? = null

    @Throws(DbxException::class)
    override fun loadFromCloud(oldProviderAccountModel: ProviderAccountModel?): AccountInfoBean {
        val fullAccount = client.users().currentAccount
        val account = DropBoxAccount()

        account.displayName = fullAccount.name.displayName
        account.email = fullAccount.email
        account.id = fullAccount.accountId
        // Stored on the request so callers can read the raw account once loadFromCloud returns.
        this.account = account

        Debug.d(javaClass, "dropbox,fullAccount:$fullAccount")
        return DropBoxUtils.createAccountInfoBean(account)
    }

}
