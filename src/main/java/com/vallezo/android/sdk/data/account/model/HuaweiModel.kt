/*
 * Two mutable string fields that both start empty rather than null.
 */
package com.vallezo.android.sdk.data.account.model

class HuaweiModel {
    var unionid: String = ""
    var nickname: String = ""
}
