/*
 * Mutable holder of nullable code and action strings, both null until set.
 */
package com.vallezo.android.sdk.data.account.bean

class HuaweiVerifyArgs {
    var code: String? = null
    var action: String? = null
}
