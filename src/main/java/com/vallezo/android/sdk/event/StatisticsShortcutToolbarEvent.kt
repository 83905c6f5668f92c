/*
 * Builds a shortcut toolbar statistics event whose value is the ToolFunction constant's name
 * lowercased with Locale.ROOT. The event id itself begins with a capital letter.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.ToolFunction
import java.util.Locale

class StatisticsShortcutToolbarEvent(
        private val toolFunction: ToolFunction
):BaseStatisticsEvent {
    override fun getEventId(): String = "Shortcut_toolbar"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String,String>().also {
        it["tool_function"]= toolFunction.name.lowercase(Locale.ROOT)
    }
}
