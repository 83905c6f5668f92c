/*
 * Turns the current YNote user into a ProviderAccountModel: fetch calls the user endpoint once,
 * logs the user as JSON, then fills a new model with the user's fields, the credential string, the
 * provider name and the provider's enabled features.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteProvider
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.YNoteUser
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

class YNoteFetchAccountInfoRequest(private val provider: YNoteProvider,accessToken: String) : FetchAccountInfoRequest<String>(Provider.YNOTE.title, accessToken) {
    override fun fetch(credential: String): ProviderAccountModel {
        // This call takes no credential argument; credential is only stored in the model.
        val yNoteUserResponse = provider.noteClient.getYNoteService("https://note.youdao.com/").user().execute()
        if (!yNoteUserResponse.isSuccessful){
            // Unlike YNoteLoadAccountRequest, a failed reply throws, with status, message and
            // error body in the text.
            throw Exception("code: ${yNoteUserResponse.code()}, message: ${yNoteUserResponse.message()}, error body: ${yNoteUserResponse.errorBody()}")
        }
        val user:YNoteUser = yNoteUserResponse.body() as YNoteUser
        Debug.d(YNoteFetchAccountInfoRequest::class.java, "ynote,account:" + JSONUtils.toJson(user))
        // user.user fills both of the first two fields and the id fills the third.
        val accountInfoBean = AccountInfoBean(user.user, user.user, user.id)
        val model = ProviderAccountModel()
        // A missing id is stored as an empty string rather than null.
        model.accountId = user.id ?: ""
        model.accountInfoBean = accountInfoBean
        model.accountCredentialJson = credential
        model.providerName = providerName
        model.enableFeatures = provider.enableFeatures
        return model;
    }
}
