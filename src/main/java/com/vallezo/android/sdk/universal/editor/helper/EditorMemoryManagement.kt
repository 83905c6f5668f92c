/*
 * Adapts the note document memory hooks to the editor. The availability check is delegated to a
 * default manager. A release request saves and unloads pages through NoteDocCache, then posts
 * ReleaseOtherNoteMemoryEvent to the work bundle if the check still fails.
 */
package com.vallezo.android.sdk.universal.editor.helper

import com.vallezo.android.sdk.base.extension.diff
import com.vallezo.android.sdk.note.common.document.doc.DefaultNoteDocMemoryManagement
import com.vallezo.android.sdk.note.common.document.doc.NoteDocCache
import com.vallezo.android.sdk.note.common.document.doc.NoteDocMemoryManagement
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.events.note.ReleaseOtherNoteMemoryEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

class EditorMemoryManagement(val workBundle: WorkBundle) : NoteDocMemoryManagement {

    private var defaultMemoryManagement: DefaultNoteDocMemoryManagement = DefaultNoteDocMemoryManagement()
    override fun checkTraceMemoryAvailable(): Boolean {
        return defaultMemoryManagement.checkTraceMemoryAvailable()
    }

    override fun requireReleaseMemory(noteDoc: NoteDocument, currentPageId: String) {
        // release loaded pages except the current page and the visible boxes
        val loadedNoteIds = noteDoc.loadedNotePages.map { it.pageUniqueId }.filter { it != currentPageId }
        // Page ids and visible box ids are compared as sets, so duplicates collapse; boxes are
        // matched by their id against pageUniqueId.
        val ignoredLoadedNoteIds = loadedNoteIds.toSet().diff(workBundle.visibleBoxList().map { it.id }.toSet())
        NoteDocCache.saveAndUnloadPage(noteDoc, ignoredLoadedNoteIds)
        // The check is rerun after unloading, so the event is posted only when there is still no
        // room after these pages are released.
        if (!checkTraceMemoryAvailable()) {
            workBundle.postEvent(ReleaseOtherNoteMemoryEvent())
        }
    }
}
