/*
 * Holds one account record on top of a replicator base model and merges newer data into it from
 * either another local record or a cloud account. Both updateAttribute overloads copy profile
 * fields as they are, nulls included. Each overload keeps the current token and expiry when the
 * incoming ones are null. Only the cloud overload sets the identity fields and the storage
 * figures. A nullable-receiver extension decides whether a record counts as logged in.
 */
package com.vallezo.android.sdk.data.account.model

import com.vallezo.android.sdk.data.account.bean.AccountPermission
import com.vallezo.android.sdk.data.account.bean.AccountQuota
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount
import com.vallezo.android.sdk.data.account.bean.UserRoleItem
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import java.util.Date

class OnyxAccountModel : BaseReplicatorModel() {

    var nickname: String? = null
    var name: String? = null
    var areaCode: String? = null
    var phone: String? = null
    var email: String? = null
    var hasPassword: Boolean = true
    var wechat: WechatModel? = null
    var huawei: HuaweiModel? = null
    var google: GoogleModel? = null
    var microsoft: MicrosoftModel? = null
    var avatarUrl: String? = null
    var clusterId: String? = null
    var logOutAt: Date? = null
    var token: String? = null
    var tokenExpiredAt: Date? = null
    var parent: String? = null
    /**
     * Both storage values start at -1 and change only through the CloudOnyxAccount overload of
     * updateAttribute.
     */
    var storageLimit = -1L
    var storageUsed = -1L
    var firstLoginDate: String? = null
    var displayId = ""
    var hasLoggedIn = false
    var loginType = 1
    var accountId = 0
    var logoutReason = 0
    var loginAt: Date? = null
    var accountCreateAt: Date? = null
    var accountPermission = AccountPermission()
    var accountQuota = AccountQuota()
    var roles: List<UserRoleItem> = arrayListOf()


    /**
     * This merge leaves name, identity, storage, login and permission fields untouched. A null in
     * latest still overwrites: a null phone clears this.phone.
     */
    fun updateAttribute(latest: OnyxAccountModel) {
        this.nickname = latest.nickname
        this.areaCode = latest.areaCode
        this.phone = latest.phone
        this.email = latest.email
        this.hasPassword = latest.hasPassword
        this.wechat = latest.wechat
        this.huawei = latest.huawei
        this.google = latest.google
        this.microsoft = latest.microsoft
        this.avatarUrl = latest.avatarUrl
        this.roles = latest.roles
        // A refresh that carries no token keeps the current token and expiry instead of clearing
        // them.
        latest.token?.let { this.token = it }
        latest.tokenExpiredAt?.let { this.tokenExpiredAt = it }
        this.clusterId = latest.clusterId
    }

    fun updateAttribute(latest: CloudOnyxAccount) {
        // Throws NullPointerException when the cloud account has no uid, before any field is
        // changed.
        val uid: String = latest.uid!!
        this.uniqueId = uid
        this.accountId = latest.id
        this.displayId = latest.displayId
        this.nickname = latest.nickname
        this.areaCode = latest.areaCode
        this.hasPassword = latest.hasPassword
        this.phone = latest.phone
        this.email = latest.email
        this.wechat = latest.wechat
        this.huawei = latest.huawei
        this.google = latest.google
        this.microsoft = latest.microsoft
        this.avatarUrl = latest.avatarUrl
        this.roles = latest.roles
        latest.token?.let { this.token = it }
        latest.tokenExpiredAt?.let { this.tokenExpiredAt = it }
        this.storageLimit = latest.storage_limit
        this.storageUsed = latest.storage_used
        this.firstLoginDate = latest.firstLoginDate
    }

    fun getDisplayName(): String? {
        // Only null falls through, so the result is never null. With nickname null and name "A" it
        // returns "A". An empty nickname is returned as the empty string.
        return nickname ?: name ?: phone ?: email ?: ""
    }

    override fun toString(): String {
        return "nickname:$nickname,uid:$uniqueId,clusterId:$clusterId"
    }
}

// The "share_user" account does not count as a logged-in account.
fun OnyxAccountModel?.isAlreadyLogin(): Boolean {
    // A null receiver yields false.
    return this != null && this.uniqueId != "share_user"
}
