/*
 * Builds a ProviderAccountModel for the account signed in on the shared static
 * EverNoteProvider.session, not on the provider instance passed in, which supplies only
 * enableFeatures. fetch checks the login state and reads the current user from the user store. It
 * copies the user's username and name into an AccountInfoBean and wraps that bean in the model
 * together with the providerName set by the superclass.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote.request

import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.type.User
import com.evernote.thrift.TException
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.EverNoteProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class EvernoteFetchAccountInfoRequest(val everNoteProvider: EverNoteProvider,accountId:String): FetchAccountInfoRequest<String>(Provider.EVER_NOTE.title, accountId) {

    @Throws(EDAMSystemException::class, EDAMUserException::class, TException::class)
    override fun fetch(credential: String): ProviderAccountModel? {
        // A logged-out session gives null rather than an exception, so callers must handle a
        // missing model.
        if (!EverNoteProvider.session.isLoggedIn) {
            return null
        }
        val cloudUser: User = EverNoteProvider.session.evernoteClientFactory.userStoreClient.user
        val accountInfoBean = AccountInfoBean()
        accountInfoBean.accountName = cloudUser.username
        accountInfoBean.nickName = cloudUser.name
        // The same credential string fills the bean id, the model accountId and the credential
        // JSON.
        accountInfoBean.id = credential

        var providerAccountModel = ProviderAccountModel()
        providerAccountModel.accountId = credential
        providerAccountModel.accountInfoBean = accountInfoBean
        providerAccountModel.accountCredentialJson = credential
        providerAccountModel.providerName = providerName
        providerAccountModel.enableFeatures = everNoteProvider.enableFeatures
        return providerAccountModel
    }
}
