/*
 * Stores username and password accounts per link in the local database and installs them as the
 * process-wide java.net.Authenticator. HTTP connections made afterwards answer authentication
 * challenges with those credentials. Lookups go through the shared OpdsDBBundle link account
 * provider. Setting the default to null clears any earlier credentials.
 */
package com.vallezo.android.sdk.mail.utils

import androidx.annotation.WorkerThread
import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.mail.data.CustomAuthenticator
import com.vallezo.android.sdk.mail.db.OpdsDBBundle
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import java.net.Authenticator

object AuthenticatorUtils {

    @JvmField
    val dbBundle = OpdsDBBundle.instance

    @Throws(CouchbaseLiteException::class)
    fun deleteAccountModel(link: String?): Boolean {
        link ?: return false
        return dbBundle.linkAccountProvider.deleteLinkAccountByUrl(link)
    }

    @Throws(CouchbaseLiteException::class)
    fun deleteAccountModel(accountModel: LinkAccountModel): Boolean {
        // Deletes by id when one is known. With no id but a username, the row is matched by link
        // instead; otherwise nothing is deleted and false is returned.
        return when {
            accountModel.uniqueId.isNotEmpty() -> dbBundle.linkAccountProvider.deleteLinkAccountById(accountModel.uniqueId)
            accountModel.username.isNotEmpty() -> dbBundle.linkAccountProvider.deleteLinkAccountByUrl(accountModel.link)
            else -> false
        }
    }

    @WorkerThread
    fun addAuthenticatorFromLocal(url: String?) {
        // Reads the database, so this runs only on a worker thread. A missing account clears the
        // default, so an earlier link's credentials are not sent.
        val linkAccountModel = loadAccountModel(url)
        if (linkAccountModel == null) {
            Authenticator.setDefault(null)
            return
        }
        Authenticator.setDefault(CustomAuthenticator(linkAccountModel.username, linkAccountModel.password))
    }

    fun loadAccountModel(url: String?): LinkAccountModel? = when (url) {
        null -> null
        else -> dbBundle.linkAccountProvider.findLinkAccountByUrl(url)
    }

    @WorkerThread
    fun resetAuthenticator() {
        Authenticator.setDefault(null)
    }

    @Throws(CouchbaseLiteException::class)
    fun saveAccountModel(accountModel: LinkAccountModel) {
        if (accountModel.username.isEmpty()) {
            return
        }
        // Accounts without an id first drop any stored account for the same link, so the save does
        // not sit beside an older entry for that link.
        if (accountModel.uniqueId.isEmpty()) {
            dbBundle.linkAccountProvider.deleteLinkAccountByUrl(accountModel.link)
        }
        dbBundle.linkAccountProvider.saveMode(accountModel)
    }

    fun setAuthenticator(model: LinkAccountModel?) {
        if (model == null || model.username.isEmpty()) {
            Authenticator.setDefault(null)
            return
        }
        Authenticator.setDefault(CustomAuthenticator(model.username, model.password))
    }
}
