/*
 * Describes a dustbin action as event note_dustbin; as a data class, two events with the same
 * function type compare equal.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.NoteDustbinFuncType
import java.util.Locale

data class StatisticsNoteDustbinEvent(private val noteDustbinFuncType: NoteDustbinFuncType) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_dustbin"

    /**
     * The enum name is lowercased with Locale.ROOT, so the device language never changes the
     * value.
     */
    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_dustbin_function" to noteDustbinFuncType.name.lowercase(Locale.ROOT)
        )
    }
}
