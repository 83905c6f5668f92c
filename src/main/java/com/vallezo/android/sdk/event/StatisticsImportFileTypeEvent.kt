/*
 * Records the type of an imported document as event note_document_in, passing the caller's string
 * through with its case untouched.
 */
package com.vallezo.android.sdk.event

class StatisticsImportFileTypeEvent(private val documentType: String) : BaseStatisticsEvent {
    override fun getEventId(): String =
        "note_document_in"

    override fun dataToMap(): Map<String, String> {
        return mutableMapOf(
            "document_type" to documentType
        )
    }
}
