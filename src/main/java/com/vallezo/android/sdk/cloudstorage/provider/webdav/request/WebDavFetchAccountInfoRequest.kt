/*
 * Builds a ProviderAccountModel from WebDAV credentials without contacting the server. If the
 * credential has no objectId, one is derived from the username and the normalized URL. That id is
 * stored on the credential, the account and the account info. The credential is then serialized to
 * JSON, after the id is set, and the provider's enabled features are copied onto the account.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavProvider
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

class WebDavFetchAccountInfoRequest
constructor(val webDavProvider: WebDavProvider,
            providerName: String,
            authAccount: WebDAVAuthAccount) : FetchAccountInfoRequest<WebDAVAuthAccount>(providerName, authAccount) {

    override fun fetch(credential: WebDAVAuthAccount): ProviderAccountModel {
        if (credential.objectId.isNullOrEmpty()) {
            // The id is the MD5 of the username followed by the URL with a trailing separator. For
            // user "u", the URLs ".../dav" and ".../dav/" both hash "u.../dav/", so the same
            // account gets the same id either way.
            credential.objectId = FileUtils.computeMD5(credential.username + withTrailingSeparator(credential.webDAVUrl))
        }
        val accountInfoBean = AccountInfoBean()
        accountInfoBean.accountName = credential.username
        accountInfoBean.nickName = credential.username
        accountInfoBean.id = credential.objectId
        val providerAccount = ProviderAccountModel()
        providerAccount.accountId = credential.objectId.orEmpty()
        providerAccount.accountInfoBean = accountInfoBean
        providerAccount.accountCredentialJson = JSONUtils.toJson(credential)
        providerAccount.providerName = providerName
        providerAccount.enableFeatures = webDavProvider.enableFeatures
        return providerAccount
    }

    private fun withTrailingSeparator(url :String?): String? {
        // A null url does not end with the separator, so it becomes the string "null" followed by
        // the separator.
        if (!StringUtils.endsWithIgnoreCase(url, File.separator)) return url + File.separator
        return url
    }
}
