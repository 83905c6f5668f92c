/*
 * Holds a user's cloud account as parsed by fastjson2: identity, login token and its expiry,
 * storage quota, contact details, linked third-party logins, nested child accounts and role
 * memberships.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.account.model.GoogleModel
import com.vallezo.android.sdk.data.account.model.HuaweiModel
import com.vallezo.android.sdk.data.account.model.MicrosoftModel
import com.vallezo.android.sdk.data.account.model.WechatModel
import java.util.Date

class CloudOnyxAccount {
    var id = 0
    var token: String? = null
    var tokenExpiredAt: Date? = null
    var email: String? = null
    var displayId: String = ""
    var nickname: String? = null
    var created_at: Date? = null
    var udpated_at: Date? = null
    /**
     * Storage quota and usage stay 0 when the payload leaves them out.
     */
    var storage_limit: Long = 0
    var storage_used: Long = 0
    var uid: String? = null
    var avatarUrl: String? = null
    var firstLoginDate: String? = null

    var phone: String? = null

    /**
     * alternateNames lets fastjson2 also fill this field from the key "area_code".
     */
    @JSONField(alternateNames = ["area_code"])
    var areaCode: String = ""
    var name: String? = null


    var parent: String? = null


    /**
     * Children are the same type, so accounts can nest into a tree; null when the payload has
     * none.
     */
    var children: List<CloudOnyxAccount>? = null

    var wechat: WechatModel? = null

    var google: GoogleModel? = null

    var microsoft: MicrosoftModel? = null

    var huawei: HuaweiModel? = null

    var hasPassword: Boolean = true

    /**
     * Filled from either "roles" or "membershipList"; it starts as an empty mutable list rather
     * than null.
     */
    @JSONField(alternateNames = ["membershipList"])
    var roles: MutableList<UserRoleItem> = mutableListOf()
}
