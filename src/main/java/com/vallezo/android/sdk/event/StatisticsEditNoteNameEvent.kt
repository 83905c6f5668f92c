/*
 * Reports a note rename as edit_note_name and records which EditNoteNameFrom source started it.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.EditNoteNameFrom

data class StatisticsEditNoteNameEvent(private val editNoteNameFrom: EditNoteNameFrom) : BaseStatisticsEvent {
    override fun getEventId() = "edit_note_name"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        // The enum name is lowercased, so a constant named FOO_BAR is sent as foo_bar.
        map["edit_note_name_from"] = editNoteNameFrom.name.lowercase()
        return map
    }
}
