/*
 * Google Drive helpers: the auth service for the OAuth token host, logout by deleting the stored
 * account, mapping of Drive API errors to CloudNoteException codes, and conversion of a Drive User
 * into an AccountInfoBean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.drive.model.User
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveAuthService
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object GoogleDriverUtils {
    private const val STORAGE_QUOTA_EXCEEDED = "storageQuotaExceeded"

    /**
     * Only called for HTTP 403; a reason list containing storageQuotaExceeded, such as
     * [rateLimitExceeded, storageQuotaExceeded], gives 1002, while a null or empty errors list
     * gives 2.
     */
    private fun parse403ForbiddenError(exception: GoogleJsonResponseException): Exception {
        exception.details.errors?.let {
            val errorList = it.map { it.reason }
            if (errorList.isEmpty()) { return CloudNoteException(2, exception.content) }
            // 1002: storage quota exceeded, 2: any other error
            val code = if (errorList.contains(STORAGE_QUOTA_EXCEEDED))
                            1002
                            else 2
            return CloudNoteException(code, exception.content)
        }
        return CloudNoteException(2, exception.content)
    }

    fun getGoogleDriveAuthService(): GoogleDriveAuthService {
        return CloudStorageServiceFactory.getSpecifyService(GoogleDriveAuthService::class.java,
                "https://oauth2.googleapis.com/")
    }

    fun logoutAccount(accountId: String): Long {
        return ProviderAccountModelUtils.deleteAccount(Provider.GOOGLE_DRIVE.title, accountId)
    }

    /**
     * Logs the stack trace, returns non-Google exceptions unchanged, and turns every
     * GoogleJsonResponseException into a CloudNoteException carrying the raw response content.
     */
    fun mapToStandardError(exception: Exception): Exception {
        exception.printStackTrace()
        return when (exception) {
            is GoogleJsonResponseException -> {
                if (exception.statusCode == 403) parse403ForbiddenError(exception)
                else CloudNoteException(2, exception.content)
            }
            else -> exception
        }
    }

    fun toAccountInfo(account: User): AccountInfoBean {
        val accountName = account.displayName
        // The email is preferred as the id; without one the display name stands in.
        val id = account.emailAddress ?: accountName
        return AccountInfoBean().apply {
            this.accountName = accountName
            this.nickName = accountName
            // The id is the user's kind string followed by that email or name, so kind K and email
            // E give KE.
            this.id = account.kind.safelyGetStr() + id
        }
    }
}
