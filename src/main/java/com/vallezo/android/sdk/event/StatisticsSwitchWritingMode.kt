/*
 * Analytics event for a writing-mode switch; the caller's mode string is sent under a key equal to
 * the event id.
 */
package com.vallezo.android.sdk.event

class StatisticsSwitchWritingMode(private val switchMode: String) : BaseStatisticsEvent {
    override fun getEventId(): String {
        return "switch_writing_mode"
    }

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf("switch_writing_mode" to switchMode)
    }
}
