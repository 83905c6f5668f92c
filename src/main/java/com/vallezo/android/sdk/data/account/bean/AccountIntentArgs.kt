/*
 * Carries the inputs and result of a login attempt, such as credentials, third-party identifiers,
 * verification data and the login type, and AccountContext reads it to decide which login path
 * applies. Each set* method assigns one field and returns this, so an instance is usually built as
 * one chain of calls.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountIntentArgs {
    /**
     * resultCode, loginType and lastMasterClearTime default to 0, and a loginType of 0 makes every
     * is* check here and in AccountContext false.
     */
    var resultCode: Int = 0
    var accessToken: String? = null
    var loginType: Int = 0
    var account: String? = null
    var password: String? = null
    var openid: String? = null
    var unionid: String? = null
    var verificationCode: String? = null
    var areaCode: String? = null
    var verify: String? = null
    var nickname: String? = null
    var authCode: String? = null
    var qrcodeId: String? = null
    var imUserName: String? = null
    var clientType: String? = null
    var lastMasterClearTime: Long = 0

    fun setResultCode(resultCode: Int): AccountIntentArgs {
        this.resultCode = resultCode
        return this
    }

    fun setAccessToken(accessToken: String?): AccountIntentArgs {
        this.accessToken = accessToken
        return this
    }

    /**
     * loginType alone selects the branch: for example setLoginType(5) makes isWechatQr true and
     * the other two checks false.
     */
    fun setLoginType(loginType: Int): AccountIntentArgs {
        this.loginType = loginType
        return this
    }

    fun setAccount(account: String?): AccountIntentArgs {
        this.account = account
        return this
    }

    fun setPassword(password: String?): AccountIntentArgs {
        this.password = password
        return this
    }

    fun setVerificationCode(verificationCode: String?): AccountIntentArgs {
        this.verificationCode = verificationCode
        return this
    }

    fun setAreaCode(areaCode: String?): AccountIntentArgs {
        this.areaCode = areaCode
        return this
    }

    fun setVerify(verify: String?): AccountIntentArgs {
        this.verify = verify
        return this
    }

    fun setNickname(nickname: String?): AccountIntentArgs {
        this.nickname = nickname
        return this
    }

    fun setAuthCode(authCode: String?): AccountIntentArgs {
        this.authCode = authCode
        return this
    }

    fun setQrcodeId(qrcodeId: String?): AccountIntentArgs {
        this.qrcodeId = qrcodeId
        return this
    }

    fun setClientType(clientType: String?): AccountIntentArgs {
        this.clientType = clientType
        return this
    }

    fun setLastMasterClearTime(lastMasterClearTime: Long): AccountIntentArgs {
        this.lastMasterClearTime = lastMasterClearTime
        return this
    }

    /**
     * These three checks match the same-named ones in AccountContext and give the same answer for
     * the same loginType.
     */
    val isPhoneOrEmail: Boolean
        get() = loginType == 1 || loginType == 2
    val isWechatQr: Boolean
        get() = loginType == 5
    val isWechatApp: Boolean
        get() = loginType == 4
}
