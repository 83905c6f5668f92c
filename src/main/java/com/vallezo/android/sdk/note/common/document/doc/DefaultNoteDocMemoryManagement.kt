/*
 * Decides when trace memory is too low and unloads cached pages of a note document, keeping only
 * the page currently shown.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.utils.MemoryUtils
import org.apache.commons.collections4.map.ListOrderedMap

class DefaultNoteDocMemoryManagement : NoteDocMemoryManagement {
    /**
     * True only when trace memory exceeds 60 * 1024 * 1024 = 62,914,560 bytes.
     */
    override fun checkTraceMemoryAvailable(): Boolean {
        //60MB
        return MemoryUtils.getTraceMemory() > 60 * 1024 * 1024L
    }

    override fun requireReleaseMemory(noteDoc: NoteDocument, currentPageId: String) {
        // The cast requires cachedPageMap to be a ListOrderedMap; every page except currentPageId
        // is unloaded, passed in order of largest stored value first.
        val needClearMap = (noteDoc.cachedPageMap as ListOrderedMap<String, Long>)
            .entries
            .toList()
            .filter { it.key != currentPageId } //skip current page
            .sortedByDescending { it.value }
        NoteDocCache.saveAndUnloadPage(noteDoc, needClearMap.map { it.key })
    }
}
