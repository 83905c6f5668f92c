/*
 * Sends the same name and type keys as the template-change event, but under event id
 * note_template; as a plain class it compares by identity.
 */
package com.vallezo.android.sdk.event

class StatisticsNoteTempleEvent (private val noteTemplateName: String, private val noteTemplateType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_template"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_template_name" to noteTemplateName,
            "note_template_type" to noteTemplateType
        )
    }
}
