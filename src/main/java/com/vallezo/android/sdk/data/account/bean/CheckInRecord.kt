/*
 * Check-in record with a fixed business code, an initially empty time list and an empty last day.
 */
package com.vallezo.android.sdk.data.account.bean

class CheckInRecord {
    val businessCode: String = "A001"

    val checkInTimes: List<Long?> = ArrayList()

    var lastCheckInDay: String = ""
}
