/*
 * Account fields to update, filled through setters that return this for chaining.
 */
package com.vallezo.android.sdk.data.account.bean

class UpdateAccountInfoBean {
    var nickname: String? = null
    var email: String? = null
    var phone: String? = null
    /**
     * Returning this lets calls chain, as in UpdateAccountInfoBean().setNickname(n).setEmail(e).
     */
    fun setNickname(nickname: String?): UpdateAccountInfoBean {
        this.nickname = nickname
        return this
    }

    fun setEmail(email: String?): UpdateAccountInfoBean {
        this.email = email
        return this
    }

    fun setPhone(phone: String?): UpdateAccountInfoBean {
        this.phone = phone
        return this
    }
}
