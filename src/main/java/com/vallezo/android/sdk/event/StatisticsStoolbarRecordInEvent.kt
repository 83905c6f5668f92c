/*
 * Analytics event with no parameters of its own; its payload repeats the event id as both key and
 * value.
 */
package com.vallezo.android.sdk.event

class StatisticsStoolbarRecordInEvent : BaseStatisticsEvent {
    override fun getEventId(): String {
        return "Stoolbar_record_in"
    }

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf("Stoolbar_record_in" to "Stoolbar_record_in")
    }
}
