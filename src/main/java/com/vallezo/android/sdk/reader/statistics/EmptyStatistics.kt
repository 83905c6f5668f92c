/*
 * Implements StatisticsBase with handlers that do nothing, so events passed to it are never
 * recorded or saved anywhere.
 */
package com.vallezo.android.sdk.reader.statistics

import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo

class EmptyStatistics : StatisticsBase {
    override fun onDocumentOpenedEvent(documentInfo: DocumentInfo) {}
    override fun onDocumentPageChangedEvent(duration: Long) {}
    override fun onDocumentClosed(duration: Long) {}
    override fun onDocumentActivated() {}
    override fun onDocumentDeactivated() {}
    /**
     * Reports failure, unlike OnyxStatistics, whose init returns true after caching a context.
     */
    override fun init(): Boolean {
        return false
    }

    override fun onEvent(eventID: String) {
    }

    override fun onEvent(eventID: String, map: MutableMap<String, String>) {
    }
}
