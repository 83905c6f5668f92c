/*
 * Reads and deletes the stored YNOTE account through ProviderAccountModelUtils, looking it up by
 * the YNOTE provider title and an account id.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.utils

import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object YNoteUtils {

    /**
     * Returns the account's credential JSON as the access token. A null or empty id and an unknown
     * account both give null, and the caller cannot tell which case happened.
     */
    fun getAccessToken(accountId: String?): String? {
        if (accountId.isNullOrEmpty()) {
            return null
        }

        val account = ProviderAccountModelUtils.queryAccount(Provider.YNOTE.title, accountId)
        if (account == null) {
            return null
        }

        return account.accountCredentialJson
    }

    /**
     * Returns the Long from deleteAccount unchanged.
     */
    fun logoutAccount(accountId: String): Long {
        return ProviderAccountModelUtils.deleteAccount(Provider.YNOTE.title, accountId)
    }
}
