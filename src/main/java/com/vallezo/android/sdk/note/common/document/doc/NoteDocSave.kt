/*
 * Saves a NoteDocument's pages and note model, and merges a synced note model into it. Page saving
 * walks pageDataMap, richTextPageDataMap and globalPage; unloading first passes each page to
 * toggleValidShapePageSet. save writes the model before saving pages and clearing their dirty
 * flags. A merge saves and unloads all pages, rebuilds pageDataMap from the merged page-name list,
 * then merges page info and background.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.saveNote
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

object NoteDocSave {
    /**
     * Unloads every page in pageDataMap without checking isLoaded, unlike the single-page form;
     * rich-text pages go through saveAndUnloadRichPage.
     */
    fun NoteDocument.saveAndUnloadPage() {
        for (entry in pageDataMap) {
            NoteDocNotePage.toggleValidShapePageSet(this, entry.value)
            NotePageSave.saveAndUnloadPage(entry.value)
        }
    }

    fun NoteDocument.saveAndUnloadPage(pageUniqueId: String?) {
        // A null or unknown id, or an unloaded page, returns without saving.
        val page: NotePage = pageDataMap[pageUniqueId] ?: return
        if (!page.isLoaded) {
            return
        }
        NoteDocNotePage.toggleValidShapePageSet(this, page)
        NotePageSave.saveAndUnloadPage(page)
    }

    fun NoteDocument.saveNote() {
        // isNoteDirty also checks page flags, so a dirty page sets isDirty and calls beforeSave;
        // saveNote runs on every call either way.
        if (isNoteDirty()) {
            isDirty = true
            noteModel.beforeSave()
        }
        saveNote(noteProvider, noteModel)
    }

    // Compares the in-memory note model against the stored one.
    fun NoteDocument.isNoteDirty(): Boolean {
        return loadNote(noteProvider, noteModel.uniqueId).let {
            it == null || hasDirtyPage() || !noteModel.isDirty(it)
        }
    }

    fun NoteDocument.hasDirtyPage(): Boolean {
        // globalPage is not checked.
        return pageDataMap.any { it.value.isDirty }
                || richTextPageDataMap.any { it.value.isDirty }
    }

    fun NoteDocument.clearNotePageDirty() {
        // Rich-text page flags stay as they are.
        pageDataMap.forEach { it.value.clearDirty() }
    }


    fun NoteDocument.mergeNote(noteModel: SyncNoteModel) {
        mergePageData(noteModel)
        notePageInfo.mergePageInfo(noteModel.notePageInfo)
        NoteDocBKGround.mergeBackground(this, noteModel.noteBackground)
    }

    fun NoteDocument.mergePageData(noteModel: SyncNoteModel) {
        // Without a remote page-name list the pages are untouched, though mergeNote still merges
        // page info and background.
        val remotePageNameList = noteModel.pageNameList ?: return
        // Loaded pages are written out before the map is cleared and their objects dropped.
        saveAndUnloadPage()
        val pageNameList = PageNameList.mergeWithRemove(NoteDocNotePage.getPageNameList(this), remotePageNameList, this.removePageList, noteModel.removePageList)
        pageDataMap.clear()
        NoteDocNotePage.setupNotePageDataMap(this, pageNameList)
    }

    fun NoteDocument.save() {
        // The model goes first because saveNote reads page dirty flags, which the next step
        // clears.
        saveNoteModel()
        saveAndClearDirtyPage()
    }

    fun NoteDocument.saveAndClearDirtyPage() {
        savePage()
        clearNotePageDirty()
    }

    fun NoteDocument.saveAndUnloadRichPage() {
        for (entry in richTextPageDataMap) {
            NoteDocNotePage.toggleValidShapePageSet(this, entry.value)
            NotePageSave.saveAndUnloadPage(entry.value)
        }
    }

    fun NoteDocument.saveNoteModel() {
        updateNoteModel()
        saveNote()
    }

    fun NoteDocument.savePage() {
        for (entry in pageDataMap) {
            NotePageSave.savePage(entry.value)
        }
        for (entry in richTextPageDataMap) {
            NotePageSave.savePage(entry.value)
        }
        globalPage?.let {
            NotePageSave.savePage(it)
        }
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("saveOfNoteDocument") fun save(receiver: NoteDocument) = receiver.save()

    @JvmName("saveAndClearDirtyPageOfNoteDocument") fun saveAndClearDirtyPage(receiver: NoteDocument) = receiver.saveAndClearDirtyPage()

    @JvmName("saveNoteModelOfNoteDocument") fun saveNoteModel(receiver: NoteDocument) = receiver.saveNoteModel()
}
