/*
 * Holds the state of one sign-in: the cloud account, the login arguments, cluster info and the
 * session token with its expiry. The two setters return the same instance so calls can be chained,
 * and every is* check reads loginType from the stored AccountIntentArgs.
 */
package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import java.util.Date

class AccountContext {
    var cloudOnyxAccount: CloudOnyxAccount? = null
        private set
    var accountIntentArgs: AccountIntentArgs? = null
        private set
    var clusterInfo: ClusterInfo? = null

    var token: String? = null
    var tokenExpiredAt: Date? = null

    fun setCloudOnyxAccount(onyxAccount: CloudOnyxAccount?): AccountContext {
        cloudOnyxAccount = onyxAccount
        return this
    }

    fun setAccountIntentArgs(accountIntentArgs: AccountIntentArgs?): AccountContext {
        this.accountIntentArgs = accountIntentArgs
        return this
    }

    /**
     * Null until a CloudOnyxAccount with a uid has been set.
     */
    val accountId: String?
        get() = cloudOnyxAccount?.uid

    val isOnyxQrCode: Boolean
        get() = accountIntentArgs!!.loginType == 7
    val isPhoneOrEmail: Boolean
        get() = loginType == 1 || loginType == 2
    val isWechatQr: Boolean
        get() = loginType == 5
    val isWechatApp: Boolean
        get() = loginType == 4
    val isLoginHuawei: Boolean
        get() = loginType == 3
    val isLoginGoogle: Boolean
        get() = loginType == 8
    val isLoginMicrosoft: Boolean
        get() = loginType == 9
    val isLoginAccount: Boolean
        get() = loginType == 6
    val isLoginChild: Boolean
        get() = loginType == 20
    val isLoginMaster: Boolean
        get() = loginType == 21
    /**
     * Throws NullPointerException unless setAccountIntentArgs was given a non-null value first, so
     * every is* flag here carries that precondition.
     */
    val loginType: Int
        get() = accountIntentArgs!!.loginType
}
