/*
 * Builds a toolbar sticker statistics event. Its map holds one entry, the caller's sticker class
 * string lowercased with Locale.ROOT.
 */
package com.vallezo.android.sdk.event

import java.util.Locale

data class StatisticsNoteToolbarStickerEvent(
        private val stickerClass : String
): BaseStatisticsEvent {
    override fun getEventId(): String = "note_toolbar_sticker"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also {
        it["sticker_class"] = stickerClass.lowercase(Locale.ROOT)
    }
}
