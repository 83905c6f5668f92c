/*
 * Signals a margin edit with no parameters; its map holds one fixed entry whose key and value both
 * equal the event id.
 */
package com.vallezo.android.sdk.event

class StatisticsNoteMarginsEditEvent : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_margins_edit"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_margins_edit" to "note_margins_edit"
        )
    }
}
