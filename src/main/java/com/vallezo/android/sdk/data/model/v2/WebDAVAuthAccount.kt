package com.vallezo.android.sdk.data.model.v2

/**
 * The superclass is built with null credentials; create assigns them afterwards.
 */
class WebDAVAuthAccount(webDAVUrl: String? = null, isLogin: Boolean = true) : BaseAuthAccount() {

    var webDAVUrl: String? = null

    var webDAVTitle: String? = null

    var isLogin: Boolean = true

    /** The id of the account on this server, derived from the user name and the URL. */
    var objectId: String? = null

    init {
        this.webDAVUrl = webDAVUrl
        this.isLogin = isLogin
    }

    companion object {
        fun create(username: String?, password: String?): WebDAVAuthAccount {
            // The defaults give a null webDAVUrl, isLogin true and no webDAVTitle.
            val account = WebDAVAuthAccount()
            account.username = username
            account.password = password
            return account
        }
    }
}
