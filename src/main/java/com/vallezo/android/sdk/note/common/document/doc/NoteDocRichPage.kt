/*
 * Manages a document's rich-text pages in richTextPageDataMap, separate from the regular page map.
 * Pages are created through NoteDocNotePage.createNotePage and stored under their index.
 * getRichTextPage creates a page at index 0 with a new id when the map is empty, and loads it on
 * demand.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageLoad
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList

object NoteDocRichPage {

    fun createRichTextPage(noteDoc: NoteDocument, index: Int, pageUniqueId: String): NotePage {
        return NoteDocNotePage.createNotePage(noteDoc, pageUniqueId).also {
            noteDoc.richTextPageDataMap.put(index, pageUniqueId, it)
        }
    }

    fun getRichTextPage(noteDoc: NoteDocument): NotePage {
        if (noteDoc.richTextPageDataMap.size <= 0) {
            createRichTextPage(noteDoc, 0, UUIDUtils.rawUUID())
        }
        return (noteDoc.richTextPageDataMap.getValue(0) as NotePage).also {
            if (!it.isLoaded) {
                NotePageLoad.loadPage(it)
            }
        }
    }

    fun hasRichText(noteDoc: NoteDocument): Boolean {
        // The emptiness check comes first because getRichTextPage would otherwise create a page.
        return noteDoc.richTextPageDataMap.isNonBlank() && NotePageShape.hasShapes(getRichTextPage(noteDoc))
    }

    fun setupRichPageDataMap(noteDoc: NoteDocument, pageNameList: PageNameList?) {
        if (pageNameList == null || pageNameList.size <= 0) return
        val pageIdList = NoteDocNotePage.loadPageIndex(noteDoc, pageNameList)
        // Each id's position in the loaded list becomes its index in the map.
        pageIdList.forEachIndexed { index, pageId ->
            createRichTextPage(noteDoc, index, pageId)
        }
    }
}
