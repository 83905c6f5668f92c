/*
 * Reloads account details from the YNote user endpoint and returns them as an AccountInfoBean; the
 * passed model is not read.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteClient
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class YNoteLoadAccountRequest(private val driverClient: YNoteClient): LoadAccountInfoRequest(Provider.YNOTE) {

    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean {
        val response = driverClient.getYNoteService("https://note.youdao.com/").user().execute()
        // A failed reply yields a bean with all three fields null instead of an exception.
        if (!response.isSuccessful){
            return AccountInfoBean(null,null,null)
        }
        val user = response.body()
        Debug.d(YNoteLoadAccountRequest::class.java, "ynote,account:" + user.toString())
        // On success, a missing body throws here.
        return AccountInfoBean(user!!.user, user.user, user.id)
    }
}
