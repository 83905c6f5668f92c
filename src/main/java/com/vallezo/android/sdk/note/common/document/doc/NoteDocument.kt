package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.note.common.document.helper.NotePageHelper
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import org.apache.commons.collections4.map.ListOrderedMap

/**
 * An open note: its model, its pages in order (pageDataMap, by page id; loaded or not), the rich
 * text pages, which page is current, the backgrounds, and the providers it loads and saves through.
 * What it does lives in the NoteDoc* helpers (pages, shapes, save, cache, background).
 */
class NoteDocument(
    var providerHolder: NoteProviderHolder,
    var noteDocBean: NoteDocBean = NoteDocBean(),
) {
    var noteModel: SyncNoteModel = SyncNoteModel()

    var documentUniqueId: String
        get() = noteModel.uniqueId
        set(value) {
            noteModel.uniqueId = value
        }

    /** The pages in note order. */
    val pageDataMap: ListOrderedMap<String, NotePage> = ListOrderedMap()

    /** The rich text pages, by position. */
    val richTextPageDataMap: ListOrderedMap<String, NotePage> = ListOrderedMap()

    /** Pages whose shapes are kept in memory, oldest first, with when each was last used. */
    val cachedPageMap: MutableMap<String, Long> = ListOrderedMap()

    /** Pages known to hold shapes; empty when not known. */
    val validShapePageSet: MutableSet<String> = LinkedHashSet()

    var currentPageIndex: Int = -1

    val pageCount: Int
        get() = pageDataMap.size

    var isOpen: Boolean = false

    /** Set when a save found the note changed against its stored copy. */
    var isDirty: Boolean = false

    val notePageHelper: NotePageHelper = NotePageHelper()

    var memoryManagement: NoteDocMemoryManagement = DefaultNoteDocMemoryManagement()

    /** The most pages the note may hold, set by the app that opens it. */
    var pageLimitCount: Int = Int.MAX_VALUE

    /** The model's page info, made when the model has none. */
    val notePageInfo: NotePageInfo
        get() = noteModel.notePageInfo ?: NotePageInfo().also { noteModel.notePageInfo = it }

    /** The model's backgrounds, made when the model has none. */
    val noteBackground: NoteBackground
        get() = noteModel.noteBackground ?: NoteBackground().also { noteModel.noteBackground = it }
}
