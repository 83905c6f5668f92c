/*
 * String constants for the two WeChat verify types, APP and QR.
 */
package com.vallezo.android.sdk.data.account.bean

object WechatVerifyTypes {
    const val APP = "APP"
    const val QR = "QR"
}
