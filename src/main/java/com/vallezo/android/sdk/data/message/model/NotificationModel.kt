/*
 * Describes one notification as a BaseReplicatorModel subclass: its type, time window, priority,
 * strategies, display count, caching flag and components.
 */
package com.vallezo.android.sdk.data.message.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class NotificationModel : BaseReplicatorModel() {
    var type = 0
    /**
     * isOutsideTimeBound compares these with System.currentTimeMillis, and a value of 0 leaves
     * that side of the window open.
     */
    var effectiveDate: Long = 0
    var expiredDate: Long = 0
    var periodTime: Long = 0
    var priority = 0.0
    var handleStrategy = ""
    var displayStrategy = ""
    var displayTimes = 0
    var cacheable = true
    var components = NotificationComponents()
    /**
     * Prints only the type number, for example "3".
     */
    override fun toString(): String {
        return type.toString()
    }
}
