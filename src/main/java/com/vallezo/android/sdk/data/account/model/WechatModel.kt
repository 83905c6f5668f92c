/*
 * Holds WeChat profile fields, which OnyxAccountModel keeps in its wechat property.
 */
package com.vallezo.android.sdk.data.account.model

class WechatModel {
    var unionid: String? = null
    var openid: String? = null
    var nickname: String? = null
    var sex = 0
    var headimgurl: String? = null
    var country: String? = null
    var city: String? = null
}
