/*
 * Reports a template change as event note_template_change, carrying the template name and type
 * strings as given.
 */
package com.vallezo.android.sdk.event

/**
 * Data class equality covers both name and type, so two events differ if either one differs.
 */
data class StatisticsNoteTemplateChangeEvent(private val noteTemplateName: String, private val noteTemplateType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_template_change"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_template_name" to noteTemplateName,
            "note_template_type" to noteTemplateType
        )
    }
}
