/*
 * Marks a note output with no parameters, carrying one constant entry that mirrors the event id.
 */
package com.vallezo.android.sdk.event

class StatisticsNoteOutputEvent : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_output"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_output" to "note_output"
        )
    }
}
