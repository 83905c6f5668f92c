/*
 * Declares the events a reader statistics backend receives: document open, page change and close
 * with durations, activation changes, and named custom events.
 */
package com.vallezo.android.sdk.reader.statistics

import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo

interface StatisticsBase {
    fun onDocumentOpenedEvent(documentInfo: DocumentInfo)
    fun onDocumentPageChangedEvent( duration: Long)
    fun onDocumentClosed(duration: Long)
    fun onDocumentActivated()
    fun onDocumentDeactivated()
    fun init(): Boolean
    fun onEvent(eventID: String)
    fun onEvent(eventID: String, map: MutableMap<String, String>)
}
