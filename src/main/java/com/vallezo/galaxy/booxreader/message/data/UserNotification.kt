/*
 * Shape of one notification as parsed from the server's JSON. A field keeps its default when its
 * key is missing.
 */
package com.vallezo.galaxy.booxreader.message.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.message.model.NotificationComponents

class UserNotification {
    var type: Int = 0
    var displayTimes: Int = 0
    var periodTime: Long = 0
    var priority: Double = 0.0
    /**
     * fastjson2 also fills this field from the "_id" key.
     */
    @field:JSONField(alternateNames = ["_id"])
    var uniqueId: String = ""
    /**
     * fastjson2 also fills this field from the "actions" key.
     */
    @field:JSONField(alternateNames = ["actions"])
    var components: NotificationComponents = NotificationComponents()
    var cacheable: Boolean = true
    var handleStrategy: String = ""
    var displayStrategy: String = ""
    var effectiveDate: String = ""
    var expiredDate: String = ""
}
