/*
 * String names for the login methods. LoginType.getLoginMapByNames turns these names into
 * LoginType integer codes, and any other name becomes -1.
 */
package com.vallezo.android.sdk.data.account.bean

object LoginAuthConst {
    const val ACCOUNT_AUTH = "account"
    const val PHONE_AUTH = "phone"
    const val EMAIL_AUTH = "email"
    const val HUAWEI_AUTH = "huawei"
    const val WECHAT_APP_AUTH = "wechatApp"
    const val WECHAT_QR_CODE_AUTH = "wechatQrCode"
    const val GOOGLE_AUTH = "google"
    const val MICROSOFT_AUTH = "microsoft"
}
