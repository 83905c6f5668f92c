/*
 * Builds the note_create event from two enum values: where a note was created from and how it was
 * created.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.NoteCreateFrom
import com.vallezo.android.sdk.data.NoteCreateType
import java.util.Locale

class StatisticsNoteCreateEvent(private val noteCreateFrom: NoteCreateFrom, private val noteCreateType: NoteCreateType): BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_create"

    /**
     * Each enum constant's name is lowercased with Locale.ROOT, so the result does not depend on
     * the device locale; a name such as AB_CD becomes ab_cd.
     */
    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_create_from" to noteCreateFrom.name.lowercase(Locale.ROOT),
            "note_create_type" to noteCreateType.name.lowercase(Locale.ROOT)
        )
    }
}
