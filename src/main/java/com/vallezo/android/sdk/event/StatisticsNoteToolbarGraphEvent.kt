/*
 * Reports which graph was chosen from the toolbar, passing the graph name unchanged under the key
 * note_toolbar_graph_name.
 */
package com.vallezo.android.sdk.event

data class StatisticsNoteToolbarGraphEvent (private val graphName: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_toolbar_graph"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "note_toolbar_graph_name" to graphName
        )
    }
}
