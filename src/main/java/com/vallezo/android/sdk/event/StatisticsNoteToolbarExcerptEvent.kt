/*
 * Reports a toolbar excerpt type as event note_toolbar_excerpt.
 */
package com.vallezo.android.sdk.event

import java.util.Locale

data class StatisticsNoteToolbarExcerptEvent(private val noteExcerptType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_toolbar_excerpt"

    /**
     * Unlike the other plain string events here, this input is lowercased with Locale.ROOT, so ABC
     * and abc yield the same value.
     */
    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_excerpt_type" to noteExcerptType.lowercase(Locale.ROOT)
        )
    }
}
