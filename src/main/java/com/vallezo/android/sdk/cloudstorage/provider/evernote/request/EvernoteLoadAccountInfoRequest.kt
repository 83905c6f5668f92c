/*
 * Rereads the signed-in user's names through the shared static EverNoteProvider.session and
 * returns them in an AccountInfoBean whose id is this request's inherited accountId.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote.request

import com.evernote.edam.error.EDAMSystemException
import com.evernote.edam.error.EDAMUserException
import com.evernote.edam.type.User
import com.evernote.thrift.TException
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.evernote.EverNoteProvider
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class EvernoteLoadAccountInfoRequest: LoadAccountInfoRequest(Provider.EVER_NOTE) {

    @Throws(EDAMSystemException::class, EDAMUserException::class, TException::class)
    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean {
        // Unlike the fetch request, this never returns null: a logged-out session yields an empty
        // bean.
        if (!EverNoteProvider.session.isLoggedIn) {
            return AccountInfoBean()
        }
        // The user store call may throw the declared Evernote or Thrift exceptions, which
        // propagate to the caller.
        val cloudUser: User = EverNoteProvider.session.evernoteClientFactory.userStoreClient.user
        val accountInfoBean = AccountInfoBean()
        accountInfoBean.accountName = cloudUser.username
        accountInfoBean.nickName = cloudUser.name
        accountInfoBean.id = accountId
        return accountInfoBean
    }
}
