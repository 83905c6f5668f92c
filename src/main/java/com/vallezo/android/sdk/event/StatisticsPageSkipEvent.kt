/*
 * Takes no arguments. dataToMap returns a MutableMap with one fixed entry matching the event id.
 */
package com.vallezo.android.sdk.event

class StatisticsPageSkipEvent: BaseStatisticsEvent {
    override fun getEventId(): String = "page_skip"

    override fun dataToMap(): MutableMap<String, String> = mutableMapOf<String,String>().also {
        it["page_skip"]="page_skip"
    }
}
