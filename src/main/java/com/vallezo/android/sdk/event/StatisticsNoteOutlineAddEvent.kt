/*
 * Records where an outline entry was added from, as event note_outline_add.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.NoteOutlineAddFrom
import java.util.Locale

class StatisticsNoteOutlineAddEvent(private val noteOutlineAddFrom: NoteOutlineAddFrom) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_outline_add"

    /**
     * Lowercasing uses Locale.ROOT, so an enum name like A_B yields a_b whatever the device
     * language.
     */
    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_outline_add_from" to noteOutlineAddFrom.name.lowercase(Locale.ROOT)
        )
    }
}
