/*
 * Builds a statistics event for a graph-fill toggle on the note toolbar, sending two enum
 * arguments as lowercase map values under fixed keys.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.GraphFillToggleFrom
import com.vallezo.android.sdk.data.SettingToggle
import java.util.Locale

data class StatisticsNoteToolbarGraphFillToggleEvent(
        private val settingToggle: SettingToggle,
        private val graphFillToggleFrom : GraphFillToggleFrom
): BaseStatisticsEvent {
    override fun getEventId(): String= "note_toolbar_graph_fill_toggle"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also{
        // Locale.ROOT makes lowercasing give the same text on every device locale, so a constant
        // named ON always becomes "on".
        it["graph_fill_toggle"]= settingToggle.name.lowercase(Locale.ROOT)
        it["graph_fill_toggle_from"] = graphFillToggleFrom.name.lowercase(Locale.ROOT)
    }
}
