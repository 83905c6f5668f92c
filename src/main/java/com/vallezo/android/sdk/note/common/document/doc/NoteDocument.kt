package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.createBlankPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.createNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.gotoPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.setupNotePageDataMap
import com.vallezo.android.sdk.note.common.document.helper.NotePageHelper
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackground
import com.vallezo.android.sdk.replicator.note.data.page.NotePageInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import org.apache.commons.collections4.map.ListOrderedMap
import org.greenrobot.eventbus.EventBus

/**
 * An open note: its model, its pages in order (pageDataMap, by page id; loaded or not), the rich
 * text pages, which page is current, the backgrounds, and the providers it loads and saves through.
 * What it does lives in the NoteDoc* helpers (pages, shapes, save, cache, background).
 */
class NoteDocument(
    var providerHolder: NoteProviderHolder,
    var noteDocBean: NoteDocBean = NoteDocBean(),
) {
    /** What handle() builds the provider holder of an opened note from; null when built from a holder. */
    private var dbProviderBundle: DBProviderBundle? = null

    constructor(dbProviderBundle: DBProviderBundle) : this(NoteProviderHolder(dbProviderBundle, "", "")) {
        this.dbProviderBundle = dbProviderBundle
    }

    var noteModel: SyncNoteModel = SyncNoteModel()

    var eventBus: EventBus? = null

    var noteDrawingArgs: NoteDrawingArgs = NoteDrawingArgs()

    var viewSize: Size = Size()

    /** Where the draft view continues its shape-by-shape query from. */
    var shapeLocationBean: ShapeLocationBean = ShapeLocationBean()

    /** Pages removed since the note was opened; a merge leaves them out. */
    var removePageList: PageNameList = PageNameList()

    var pageLimitCount: Int = Int.MAX_VALUE

    /** The page holding what belongs to the whole note rather than one page (layers, audio). */
    var globalPage: NotePage? = null
        private set

    val parentUniqueId: String?
        get() = noteModel.parentUniqueId

    /** The model as the caller's model type. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("noteModelAs")
    fun <T : SyncNoteModel> getNoteModel(): T = noteModel as T

    val noteProvider: NoteProvider
        get() = providerHolder.noteProvider

    val currentPageUniqueId: String?
        get() = if (currentPageIndex in 0 until pageDataMap.size) pageDataMap.get(currentPageIndex) else null

    val loadedNotePages: List<NotePage>
        get() = pageDataMap.values.filter { it.isLoaded }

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

    var notePageHelper: NotePageHelper = NotePageHelper()

    var memoryManagement: NoteDocMemoryManagement = DefaultNoteDocMemoryManagement()

    /** The model's page info, made when the model has none. */
    val notePageInfo: NotePageInfo
        get() = noteModel.notePageInfo ?: NotePageInfo().also { noteModel.notePageInfo = it }

    /**
     * Opens the note the bean names: providers of the bean's user and document, the stored model
     * (a new one when the note was never saved) and its pages, at least one, the first current.
     */
    fun handle(bean: NoteDocBean) {
        noteDocBean = bean
        dbProviderBundle?.let { providerHolder = NoteProviderHolder(it, bean.userId, bean.documentId) }
        noteModel = loadNote(noteProvider, bean.documentId) ?: SyncNoteModel().also {
            it.uniqueId = bean.documentId
            it.parentUniqueId = bean.parentUniqueId
        }
        pageDataMap.clear()
        richTextPageDataMap.clear()
        cachedPageMap.clear()
        removePageList = PageNameList()
        globalPage = null
        setupNotePageDataMap(noteModel.pageNameList)
        if (pageDataMap.isEmpty()) {
            bean.pageId?.let { createBlankPage(0, it) } ?: createBlankPage(0)
        }
        gotoPage(0)
        isOpen = true
    }

    /**
     * Drops the pages from memory and closes the document's stores; nothing is saved here.
     */
    fun close() {
        pageDataMap.clear()
        richTextPageDataMap.clear()
        cachedPageMap.clear()
        validShapePageSet.clear()
        globalPage = null
        currentPageIndex = -1
        providerHolder.closeDocProvider()
        isOpen = false
    }

    fun ensureGlobalNotePage(): NotePage {
        return globalPage ?: createNotePage(documentUniqueId).also { globalPage = it }
    }

    /** A note always has a page: a blank one is made when the last was removed. */
    fun ensureDocumentNotBlank() {
        if (pageDataMap.isEmpty()) {
            createBlankPage(0)
        }
    }

    /** Writes the page order and the removed pages into the model before it is saved. */
    fun updateNoteModel() {
        noteModel.pageNameList = NoteDocNotePage.getPageNameList(this)
        noteModel.removePageList = removePageList
    }

    /** The model's backgrounds, made when the model has none. */
    val noteBackground: NoteBackground
        get() = noteModel.noteBackground ?: NoteBackground().also { noteModel.noteBackground = it }
}
