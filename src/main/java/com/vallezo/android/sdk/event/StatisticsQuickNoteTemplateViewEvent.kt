/*
 * Builds a quick-note template view statistics event from two strings. The type is lowercased with
 * Locale.ROOT, while the name is sent exactly as given and keeps its original case.
 */
package com.vallezo.android.sdk.event

import java.util.Locale

class StatisticsQuickNoteTemplateViewEvent(
        private val noteTemplateName : String,
        private val noteTemplateType: String
) : BaseStatisticsEvent{
    override fun getEventId(): String = "quick_note_template_view"

    override fun dataToMap(): Map<String, String> = mutableMapOf<String,String>().also {
        it["note_template_name"]= noteTemplateName
        it["note_template_type"] = noteTemplateType.lowercase(Locale.ROOT)
    }
}
