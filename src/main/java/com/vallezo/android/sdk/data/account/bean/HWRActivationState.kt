/*
 * Mutable model read and written through fastjson2. Two boolean properties are bound to JSON keys
 * whose names differ from the Kotlin property names, so renaming them must keep the annotations.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONField

class HWRActivationState {
    var state: Int = 0
    var deviceLimitCount: Int = 0
    var startedAt: String = ""
    var endedAt: String = ""

    @JSONField(name = "isDeviceLimitExceeded")
    var exceedDeviceLimit: Boolean = false

    @JSONField(name = "isDeviceActive")
    var deviceActivated: Boolean = false

    var encryptedContent: String = ""

}
