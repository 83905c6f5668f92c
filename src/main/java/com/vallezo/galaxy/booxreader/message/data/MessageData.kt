/*
 * Turns a server notification into the local model.
 */
package com.vallezo.galaxy.booxreader.message.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.message.model.NotificationModel

fun UserNotification.convertToLocal(): NotificationModel {
    val components = NotificationModel()
    components.uniqueId = this.uniqueId
    components.type = this.type
    components.components = this.components
    components.cacheable = this.cacheable
    components.handleStrategy = this.handleStrategy
    components.displayStrategy = this.displayStrategy
    components.displayTimes = this.displayTimes
    // The period and both dates pass through DateTimeUtil conversions, while the other fields are
    // copied unchanged.
    components.periodTime = DateTimeUtil.hourToMs(this.periodTime)
    components.priority = this.priority
    components.effectiveDate = DateTimeUtil.rfcTimeToLong(this.effectiveDate)
    components.expiredDate = DateTimeUtil.rfcTimeToLong(this.expiredDate)
    return components
}
