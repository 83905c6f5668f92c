/*
 * Builds a statistics event for the paper move-add setting toggle. The map key matches the event
 * id, and the value is the SettingToggle constant's name lowercased with Locale.ROOT.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.SettingToggle
import java.util.Locale

data class StatisticsPaperMoveAddToggleEvent(
        private val settingToggle: SettingToggle
): BaseStatisticsEvent {
    override fun getEventId(): String = "paper_move_add_toggle"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String, String>().also {
        it["paper_move_add_toggle"] = settingToggle.name.lowercase(Locale.ROOT)
    }
}
