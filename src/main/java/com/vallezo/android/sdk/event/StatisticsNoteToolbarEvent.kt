/*
 * Reports which toolbar function was used, mapping the given type string, unaltered, to the key
 * note_toolbar_function.
 */
package com.vallezo.android.sdk.event

data class StatisticsNoteToolbarEvent (private val noteToolbarType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_toolbar"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_toolbar_function" to noteToolbarType
        )
    }
}
