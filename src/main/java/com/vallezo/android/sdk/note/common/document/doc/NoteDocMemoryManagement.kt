/*
 * Contract for checking memory headroom and requesting release; NoteDocCache calls both when its
 * cache grows.
 */
package com.vallezo.android.sdk.note.common.document.doc

interface NoteDocMemoryManagement {
    companion object {
        const val DEFAULT_MIN_MEMORY: Long = 60 * 1024 * 1024//60M
        const val DEBUG = false
    }

    fun checkTraceMemoryAvailable(): Boolean

    fun requireReleaseMemory(noteDoc: NoteDocument, currentPageId: String)
}
