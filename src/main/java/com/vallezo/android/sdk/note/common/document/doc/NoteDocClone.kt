/*
 * Copies pages of a document together with their page-specific backgrounds. copyPageList inserts
 * copies after the last given index. copyPage saves the source, clones it, inserts the clone into
 * pageDataMap, registers it with the cache and clones the source's background entry.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundRes

object NoteDocClone {
    /**
     * Removes the partly inserted page so a failed copy leaves no stray page, then throws a new
     * Exception wrapping e.
     */
    fun removePageAndRethrow(noteDoc: NoteDocument, e: Exception, newPageUniqueId: String) {
        NoteDocNotePage.removePageById(noteDoc, newPageUniqueId)
        throw Exception(e)
    }

    fun copyPage(noteDoc: NoteDocument, copyPageId: String, newIndex: Int): Boolean {
        val sourcePage = NoteDocNotePage.getPageByUniqueId(noteDoc, copyPageId) ?: return false
        NotePageSave.savePage(sourcePage)
        var newPageUniqueId: String? = null
        return try {
            val newPage = sourcePage.notePageClone()
            newPageUniqueId = newPage.pageUniqueId
            noteDoc.pageDataMap.put(newIndex, newPageUniqueId, newPage)
            NoteDocCache.cachePage(noteDoc,newPageUniqueId)
            val bkGround = NoteDocBKGround.getPageBkGround(noteDoc, copyPageId)
            if (bkGround != null) {
                NoteDocBKGround.setPageBkGround(noteDoc, newPageUniqueId, bkGround.bkGroundResClone())
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            newPageUniqueId?.apply {
                removePageAndRethrow(noteDoc, e, this)
            }
            false
        }
    }

    fun copyPageBkGround(noteDoc: NoteDocument, copyIndex: Int): BkGroundRes? {
        val page = NoteDocNotePage.getPageByIndex(noteDoc, copyIndex) ?: return null
        NotePageSave.savePage(page)
        try {
            return NoteDocBKGround.getPageBkGround(noteDoc, noteDoc.pageDataMap.get (copyIndex) as String?)
                ?.bkGroundResClone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun copyPageList(noteDoc: NoteDocument, copyIndexes: List<Int>): List<Int> {
        // Example: copying indexes [2, 5] inserts copies at 6 and then 7. An empty list makes
        // last() throw.
        var insertIndex = copyIndexes.last()
        val newIndexList = mutableListOf<Int>()
        copyIndexes.forEach {
            insertIndex += 1
            val pageId = (noteDoc.pageDataMap.get(it) as String)
            if (copyPage(noteDoc, pageId, insertIndex)) newIndexList.add(insertIndex)
        }
        return newIndexList
    }
}
