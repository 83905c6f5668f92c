/*
 * Nullable fields carrying WeChat authorization values for a verify request.
 */
package com.vallezo.android.sdk.data.account.bean

class WechatVerifyArgs {
    var openId: String? = null
    var state: String? = null
    var accessToken: String? = null
    var code: String? = null
    var type: String? = null
    var action: String? = null
}
