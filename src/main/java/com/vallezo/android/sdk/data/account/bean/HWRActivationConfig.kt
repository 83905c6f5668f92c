/*
 * Mutable pair of appId and productKey strings, both starting as empty strings.
 */
package com.vallezo.android.sdk.data.account.bean

class HWRActivationConfig {
    var appId: String = ""
    var productKey: String = ""
}
