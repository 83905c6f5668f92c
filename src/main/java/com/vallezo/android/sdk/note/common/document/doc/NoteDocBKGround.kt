/*
 * Resolves and edits a document's backgrounds, kept in noteDoc.noteBackground as one document-wide
 * resource plus a map from page unique id to page-specific resources. Lookups try the page map
 * first and fall back to the document background. Setting a page background clears
 * isUseDocBKGround, while setting the document background empties the page map and sets the flag,
 * so the flag records which mode was applied last.
 */
package com.vallezo.android.sdk.note.common.document.doc

import android.util.Size
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.replicator.note.data.background.BKGroundConfig
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundRes
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground

object NoteDocBKGround {

    /**
     * The index is turned into a unique id first; a blank id skips the map lookup, so an index
     * with no page yields the document background.
     */
    fun getBackground(noteDoc: NoteDocument, pageIndex: Int): BkGroundRes {
        val pageId = NoteDocNotePage.getPageUniqueId(noteDoc, pageIndex)
        val res = if ((pageId.isNotBlank())) {
            getPageBkGround(noteDoc, pageId)
        } else null
        return res ?: noteDoc.noteBackground.docBKGround
    }

    fun getBackground(noteDoc: NoteDocument, pageId: String?): BkGroundRes {
        val res = getPageBkGround(noteDoc, pageId)
        return res ?: noteDoc.noteBackground.docBKGround
    }

    fun clearPageBkGround(noteDoc: NoteDocument) {
        noteDoc.noteBackground.pageBKGroundMap.clear()
    }

    fun getBKGroundConfig(noteDoc: NoteDocument) = noteDoc.noteBackground.bkGroundConfig

    fun getCurBkGroundRes(noteDoc: NoteDocument): BkGroundRes {
        val pageIndex = noteDoc.currentPageIndex
        return getBackground(noteDoc, pageIndex)
    }

    /**
     * Returns null when the id has no entry; a null pageId is passed straight to containsKey.
     */
    fun getPageBkGround(noteDoc: NoteDocument, pageId: String?): BkGroundRes? {
        noteDoc.noteBackground.run {
            return if (this.pageBKGroundMap.containsKey(pageId)) {
                this.pageBKGroundMap[pageId]
            } else null
        }
    }

    /**
     * Incoming page entries are added over existing ones first; if the incoming background uses
     * the document background, setDocBKGround then clears the map and drops those merged entries.
     */
    fun mergeBackground(noteDoc: NoteDocument, background: NoteBackground?) {
        if (background == null) return
        noteDoc.noteBackground.pageBKGroundMap.putAll(background.pageBKGroundMap)
        background.also {
            if (it.isUseDocBKGround) {
                setDocBKGround(noteDoc, it.docBKGround)
            }
            noteDoc.noteBackground.isUseDocBKGround = it.isUseDocBKGround
        }
    }

    /**
     * Only fills a missing config; an existing one is kept.
     */
    fun migrateBKGroundConfig(noteDoc: NoteDocument, config: BKGroundConfig?) {
        if (getBKGroundConfig(noteDoc) == null) {
            setBKGroundConfig(noteDoc, config)
        }
    }

    fun removePageBKGround(noteDoc: NoteDocument, pageId: String) {
        noteDoc.noteBackground.pageBKGroundMap.remove(pageId)
    }

    fun setBKGroundConfig(noteDoc: NoteDocument, config: BKGroundConfig?) {
        noteDoc.noteBackground.bkGroundConfig = config
    }

    fun setCurrentPageBKGround(noteDoc: NoteDocument, background: BkGroundRes?) {
        if (background == null)
            return
        val currentIndex = noteDoc.currentPageIndex
        val page = NoteDocNotePage.getPageByIndex(noteDoc, currentIndex) ?: return
        setPageBkGround(noteDoc, page.pageUniqueId, background)
        noteDoc.noteBackground.isUseDocBKGround = false
    }

    /**
     * Clearing the page map makes every page fall back to this resource.
     */
    fun setDocBKGround(noteDoc: NoteDocument, background: BkGroundRes) {
        noteDoc.noteBackground.docBKGround = background
        clearPageBkGround(noteDoc)
        noteDoc.noteBackground.isUseDocBKGround = true
    }

    fun setPageBKGround(noteDoc: NoteDocument, pageIndex: Int, background: BkGroundRes) {
        val page = NoteDocNotePage.getPageByIndex(noteDoc, pageIndex) ?: return
        setPageBkGround(noteDoc, page.pageUniqueId, background)
        noteDoc.noteBackground.isUseDocBKGround = false
    }

    /**
     * Replaces the map by reference rather than copying its entries.
     */
    fun setPageBKGroundMap(
        noteDoc: NoteDocument,
        pageBKGroundMap: MutableMap<String, BkGroundRes>
    ) {
        noteDoc.noteBackground.pageBKGroundMap = pageBKGroundMap
    }

    fun setPageBkGround(noteDoc: NoteDocument, pageId: String, background: BkGroundRes) {
        noteDoc.noteBackground.pageBKGroundMap[pageId] = background
    }

    /**
     * Sets size in place on the document resource and on each stored page resource.
     */
    fun updateBackgroundSize(noteDoc: NoteDocument, size: Size) {
        noteDoc.noteBackground.docBKGround.size = size
        noteDoc.noteBackground.pageBKGroundMap.entries.forEach {
            it.value.size = size
        }
    }
}
