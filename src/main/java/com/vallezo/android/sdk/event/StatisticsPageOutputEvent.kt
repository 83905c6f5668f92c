/*
 * Takes no arguments. Its map holds one fixed entry whose key and value both repeat the event id.
 */
package com.vallezo.android.sdk.event

class StatisticsPageOutputEvent: BaseStatisticsEvent {
    override fun getEventId(): String {
        return "page_output"
    }

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also {
        it["page_output"]="page_output"
    }
}
