/*
 * A push message for a device, holding its mac, action and creation time, with checks for recency
 * and lock action.
 */
package com.vallezo.android.sdk.data.account.bean

import org.apache.commons.lang3.StringUtils
import java.util.Date

class DevicePushBean {
    var mac: String? = null
    var action: String? = null
    var createdAt: Date? = null

    fun isCreatedAtTimeUpdated(time: Date?): Boolean {
        // A null time gives false; otherwise createdAt must be set, or !! throws.
        return time != null && this.createdAt!!.time > time.time
    }

    /**
     * StringUtils.equals is null-safe, so a null action returns false.
     */
    fun isLockDeviceAction() = StringUtils.equals(action, DevicePushAction.LOCK_DEVICE)

}
