/*
 * Keeps an in-memory virtual document of pages in step with the note document's note pages, and
 * stores page models, the document model, bookmarks and table-of-contents entries through the work
 * bundle's virtual model provider. Opening goes through openDocument: stored page models are
 * turned back into pages, or, on a first open, pages are built for the active scene and saved at
 * once. After that it restores the cover page id, attaches the global page and loads the
 * background layout. Page edits change virtualDoc first and then create, clear or remove the
 * matching note page. save() writes the document model (viewport taken from the box manager)
 * before the changed page models.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.Rect
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.data.BoxCellInfo
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.MarginStyle
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.neopdf.lib.JSONUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocClone
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.extension.updateNotePageInfo
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.replicator.bean.DataFetchType
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.bean.PaperBean
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.replicator.note.db.loadEnabledBookmarkListQuery
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.utils.TocListUtils
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocOpenResultInfo
import com.vallezo.android.sdk.universal.editor.events.app.DraftCellAddedEvent
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.Templates

import kotlin.time.measureTimedValue
import com.vallezo.android.sdk.universal.ui.data.Templates.updateByTemplateJson
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toVirtualPageModelList
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.removePageById
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.gotoPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getPageUniqueId
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getPageIndex
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getOrNullNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensurePageInfo
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.createNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.clearPage

// VirtualDocPolicy 的 note 文档实现
class NoteDocPolicy(var workBundle: WorkBundle) : VirtualDocPolicy {

    /**
     * Shared page state that nearly every method reads or changes: page list, cover page id, ids
     * recorded at init, dirty-page history and the global page. save() and savePageList() persist
     * what it reports as changed.
     */
    private var virtualDoc = VirtualDoc()

    /**
     * The first existing page is the template for the new cell, or a new draft page when the list
     * is empty, so every new cell inherits the first page's settings under a new page id. Unlike
     * addPage(virtualPage), this posts DraftCellAddedEvent and saves the changed page models right
     * away.
     */
    override fun addPage(boxCellInfo: BoxCellInfo): VirtualPage {
        val cloneVirtualFromDraftOrFirst = virtualDoc.pageList.firstOrNull() ?: createDraftPage()
        val virtualPage = clonePageAtCell(cloneVirtualFromDraftOrFirst, boxCellInfo)
        virtualDoc.addPage(virtualPage)
        createNotePageForVirtualPage(virtualPage)
        workBundle.postEvent(DraftCellAddedEvent())
        Debug.d(toSimpleNameString(), "addPage, cellInfo = $boxCellInfo")
        savePageList()
        return virtualPage
    }

    /**
     * An out-of-range index gives null rather than throwing.
     */
    override fun getVirtualPage(index: Int): VirtualPage? = virtualDoc.pageList.getOrNull(index)

    override fun getVirtualPage(pageId: String): VirtualPage? = virtualDoc.pageList.getWithId(pageId)

    /**
     * Adds the page and creates its note page, but posts no event and saves nothing; the caller
     * must call save() later.
     */
    override fun addPage(virtualPage: VirtualPage) {
        virtualDoc.addPage(virtualPage)
        createNotePageForVirtualPage(virtualPage)
    }

    /**
     * Builds a new list holding box.copy() of each page, in page order.
     */
    override fun boxInfoSnapshot(): MutableList<BoxInfo> {
        return virtualDoc.pageList.map { it.box.copy() }.toMutableList()
    }

    /**
     * The note page keyed by the page's config id loses its content, and the virtual page then
     * goes through updatePage, as the other editing methods here do.
     */
    override fun clearPage(virtualPage: VirtualPage) {
        workBundle.noteBundle.noteDoc.clearPage(virtualPage.config.pageId)
        updatePage(virtualPage)
    }

    override fun close() {
        virtualDoc.destroy()
    }

    override fun getCoverPage(): VirtualPage? {
        return getVirtualPage(virtualDoc.coverPageId)
    }

    /**
     * The copy gets a new random id for both config.pageId and box.id. If the source has a note
     * page, that note page is cloned to the slot just after it and the copy takes the clone's
     * unique id, so the virtual page and its note page share one id. For example, a source note
     * page at index 4 is cloned to 5, and the id is read from index 5. srcIndex must be in range.
     * No note page is created here and nothing is saved.
     */
    override fun copyPage(copyPageArgs: CopyPageArgs): VirtualPage {
        val page = virtualDoc.pageList[copyPageArgs.srcIndex].copy()
        page.saved = false
        page.config.pageId = UUIDUtils.rawUUID()
        page.box.id = page.config.pageId
        val noteInfo = page.box.noteInfo
        if (noteInfo != null) {
            val noteDoc = workBundle.noteBundle.noteDoc
            val pageIndex = noteDoc.getPageIndex(noteInfo.id)
            val copyIndex = pageIndex + 1
            NoteDocClone.copyPage(noteDoc, noteInfo.id, copyIndex)
            noteInfo.id = noteDoc.getPageUniqueId(copyIndex).safelyGetStr()
            page.config.pageId = noteInfo.id
            page.box.id = noteInfo.id
        }
        virtualDoc.insertPage(copyPageArgs.dstIndex, page)
        return page
    }

    /**
     * Removes the entries by their uniqueId values; returns true when at least one row was
     * deleted.
     */
    override fun deleteTocEntry(tocEntries: List<VirtualTocModel>): Boolean {
        val deleteCount = workBundle.getVirtualModelProvider().removeVirtualToc(
                tocEntries.map { it.uniqueId })
        return deleteCount > 0L
    }

    /**
     * True when at least one bookmark of that page was removed.
     */
    override fun deleteBookmark(pageId: String): Boolean {
        val deleteCount = workBundle.getVirtualModelProvider().removeVirtualBookmarkByPageId(
                listOf(pageId))
        return deleteCount > 0
    }

    override fun ensureGlobalNotePage(): NotePage {
        return workBundle.noteBundle.noteDoc.ensureGlobalNotePage()
    }

    /**
     * The page first gets a noteInfo if it has none, and the note page is then fetched or created
     * under noteInfo.id. That key is not config.pageId, which createNotePageForVirtualPage uses.
     * The note page's info is then synced from the virtual page.
     */
    override fun ensureNotePage(virtualPage: VirtualPage): NotePage {
        val pageInfo = ensureBoxInfo(virtualPage)
        val notePage = workBundle.noteBundle.noteDoc.ensureNotePage(pageInfo.id)
        syncNotePageInfoFromVirtualPage(virtualPage, notePage)
        return notePage
    }

    override fun getCoverPageId(): String {
        return virtualDoc.coverPageId
    }

    /**
     * Order follows the iteration order of dirtyMapHistory.
     */
    override fun getDirtyVirtualPages(): List<VirtualPage> {
        return virtualDoc.dirtyMapHistory.values.toList()
    }

    /**
     * Returns null, without creating anything, when the page has no noteInfo or the note document
     * has no page with that id. Page info is synced only when a note page is found.
     */
    override fun getNotePage(virtualPage: VirtualPage): NotePage? {
        val pageInfo = virtualPage.box.noteInfo ?: return null
        val notePage = workBundle.noteBundle.noteDoc.getOrNullNotePage(pageInfo.id)
        syncNotePageInfoFromVirtualPage(virtualPage, notePage)
        return notePage
    }

    override fun getVirtualPageCount(): Int {
        return virtualDoc.pageList.size
    }

    override fun getVirtualPageIndex(pageId: String): Int {
        return virtualDoc.pageList.indexOfId(pageId)
    }

    /**
     * Returns a new list, so callers can reorder or shrink it without touching virtualDoc's order.
     */
    override fun getVirtualPageList(): MutableList<VirtualPage> {
        return virtualDoc.pageList.toMutableList()
    }

    override fun gotoPage(virtualPage: VirtualPage): Boolean {
        val noteDoc = workBundle.noteBundle.noteDoc
        val notePageId = virtualPage.box.noteInfo?.id
        return noteDoc.gotoPage(notePageId.safelyGetStr())
    }

    override fun insertPage(pageIndex: Int, virtualPage: VirtualPage) {
        virtualDoc.insertPage(pageIndex, virtualPage)
        createNotePageForVirtualPage(virtualPage)
    }

    override fun isCoverPage(pageId: String): Boolean {
        return pageId == virtualDoc.coverPageId
    }

    /**
     * Compares the page id now at pageIndex with the id recorded when the document opened. Index 0
     * is checked against firstPageIdOnInit when the first page acts as cover (feature flag or an
     * existing cover page); every other case uses pageIdOnInit. A page in the dirty history also
     * needs an update. Example: index 0, a cover page exists, firstPageIdOnInit is "a" and the
     * page there is now "b", so the result is true.
     */
    override fun isNeedUpdateCover(pageIndex: Int): Boolean {
        val firstPageIdOnInit = virtualDoc.firstPageIdOnInit
        val pageIdOnInit = virtualDoc.pageIdOnInit
        val pageId = getVirtualPage(pageIndex)?.config?.pageId.orEmpty()
        val useFirstPageAsCoverPage = workBundle.getWorkFeature().useFirstPageAsCoverPage()
        val hasCoverPage = getCoverPage() != null
        val isPageIdChanged = if (pageIndex == 0 && (useFirstPageAsCoverPage || hasCoverPage)) {
            firstPageIdOnInit != pageId
        } else {
            pageIdOnInit != pageId
        }
        val isDirtyPage = getDirtyVirtualPages().any { it.config.pageId == pageId }
        val isNeedUpdateCover = isPageIdChanged || isDirtyPage
        Debug.d(toSimpleNameString(), "firstPageIdOnInit = $firstPageIdOnInit, useFirstPageAsCoverPage = $useFirstPageAsCoverPage, hasCoverPage = $hasCoverPage, " +
                "pageIdOnInit = $pageIdOnInit, pageIndex = $pageIndex, pageId = $pageId, isDirtyPage = $isDirtyPage, isPageIdChanged = $isPageIdChanged, isNeedUpdateCover = $isNeedUpdateCover")
        return isNeedUpdateCover
    }

    /**
     * Loads the enabled bookmarks that match the keyword. Each bookmark whose page still exists
     * gets that page's current position; bookmarks whose page is gone keep their stored pageIndex.
     * The result is sorted by ascending pageIndex.
     */
    override fun loadBookmarkList(keyword: String): List<VirtualBookmarkModel> {
        val bookmarkList = workBundle.getVirtualModelProvider().loadVirtualBookmarkList(loadEnabledBookmarkListQuery(keyword))
        bookmarkList.forEach { bookmark ->
            val pageIndex = getVirtualPageIndex(bookmark.pageUniqueId)
            if (pageIndex >= 0) {
                bookmark.pageIndex = pageIndex
            }
        }
        return bookmarkList.toMutableList().sortedBy { it.pageIndex }
    }

    /**
     * Returns null unless the feature supports page backgrounds. The loop picks the first page
     * whose contentPath exists on disk. If none exists, firstFile is left as the last page's path,
     * and the existence check below then returns null. A directory, an empty file or no file gives
     * null; otherwise the content is parsed as a GeoLayout JSON object.
     */
    override fun loadGeoLayoutBackground(): GeoLayout? {
        val workFeature = workBundle.getWorkFeature()
        if (!workFeature.supportPageBackground()) {
            return null
        }
        var firstFile = ""
        var firstIndex = 0
        for ((index, virtualDocPage) in virtualDoc.pageList.withIndex()) {
            firstFile = virtualDocPage.config.contentPath
            if (!FileUtils.isFileExist(firstFile)) {
                continue
            }
            firstIndex = index
            break
        }
        // firstIndex stays 0 when no later page was chosen, so this warning only appears when the
        // first page's file was missing and a later page's file was used.
        if (firstIndex > 0) {
            Debug.w(NoteDocPolicy::class.java, "find exist path in $firstIndex index:$firstFile")
        }
        if (!FileUtils.isFileExist(firstFile) || FileUtils.isDirectory(firstFile)) {
            return null
        }
        val content = FileUtils.readContentOfFileSafely(firstFile)
        if (content.isEmpty()) {
            return null
        }
        return JSONUtils.parseObject(content, GeoLayout::class.java)
    }

    override fun loadTocEntries(queryArgs: CBQueryArgs): List<VirtualTocModel> {
        return workBundle.getVirtualModelProvider().loadVirtualTocModelList(queryArgs)
    }

    /**
     * Only the virtual order changes here; the note pages are not moved.
     */
    override fun movePage(movePageArgs: MovePageArgs) {
        virtualDoc.movePage(movePageArgs)
    }

    override fun obtainVirtualPage(boxInfo: BoxInfo) = virtualDoc.obtainVirtualPage(boxInfo)

    /**
     * Same opening path as onDocOpened, with the result discarded.
     */
    override fun onDocCreated() {
        openDocument()
    }

    override fun onDocOpened(): VirtualDocOpenResultInfo {
        return openDocument()
    }

    /**
     * After loading, each node's pageIndex is refreshed from the current page order and every
     * level is sorted.
     */
    override fun readTableOfContent(): Tree<VirtualTocModel> {
        val tree = workBundle.getVirtualModelProvider().loadVirtualTocTree()
        sortTocTree(this, tree)
        return tree
    }

    /**
     * The virtual page is removed first, then the note page with the same config page id.
     */
    override fun removePage(virtualPage: VirtualPage) {
        virtualDoc.removePage(virtualPage)
        val noteDoc = workBundle.noteBundle.noteDoc
        noteDoc.removePageById(virtualPage.config.pageId)
    }

    /**
     * Doc model first, then the changed page models; the result is always true, whatever the
     * stores did.
     */
    override fun save(): Boolean {
        saveDocModel()
        savePageList()
        return true
    }

    /**
     * The revision id is reset before saving, the same step updateTocEntry takes for each entry.
     */
    override fun updateBookmark(model: VirtualBookmarkModel): Boolean {
        model.resetRevisionId()
        return workBundle.getVirtualModelProvider().saveVirtualBookmarkList(listOf(model))
    }

    /**
     * Looks up the page that matches the box; if none matches the call does nothing. The page gets
     * boxInfo.copy(), not the caller's instance.
     */
    override fun updateBoxInfo(boxInfo: BoxInfo) {
        val virtualPage = virtualDoc.obtainVirtualPage(boxInfo) ?: return
        virtualPage.box = boxInfo.copy()
    }

    /**
     * The new cover id reaches storage only when saveDocModel copies it into the document model.
     */
    override fun updateCoverPage(virtualPage: VirtualPage) {
        virtualDoc.coverPageId = virtualPage.config.pageId
        updatePage(virtualPage)
    }

    /**
     * Does nothing for an out-of-range index.
     */
    override fun updateOriginPageRectF(pageIndex: Int, newOriginRectF: RectF) {
        val virtualPage = getVirtualPage(pageIndex) ?: return
        virtualPage.updateOriginPageRectF(newOriginRectF)
        virtualDoc.updatePage(virtualPage)
    }

    override fun updatePage(virtualPage: VirtualPage) {
        virtualDoc.updatePage(virtualPage)
    }

    /**
     * isNeedUpdateCover compares against this value for pages other than a first-page cover.
     */
    override fun updatePageIdOnInit(currentPageId: String) {
        virtualDoc.pageIdOnInit = currentPageId
    }

    /**
     * applyAll sends the margin to every page (cover only if applyToCover is set); otherwise only
     * the page named by args.pageId is changed.
     */
    override fun updatePageMargin(args: PageMarginArgs) {
        if (args.applyAll) {
            applyMarginToAllPages(args)
        } else {
            applyMarginToPage(args)
        }
    }

    /**
     * Every entry's revision id is reset before the list is saved in one call.
     */
    override fun updateTocEntry(tocEntries: List<VirtualTocModel>): Boolean {
        tocEntries.forEach { it.resetRevisionId() }
        return workBundle.getVirtualModelProvider().saveVirtualTocList(tocEntries)
    }

    /**
     * Copies the template under a new page id, gives it its own copy of the cell, then refreshes
     * the box's extra info to match that cell.
     */
    private fun clonePageAtCell(commonVirtualPage: VirtualPage, boxCellInfo: BoxCellInfo): VirtualPage {
        val page = commonVirtualPage.copyWithNewPageId()
        page.boxCellInfo = boxCellInfo.copy()
        page.updateBoxExtraInfo()
        return page
    }

    private fun createDraftPage(): VirtualPage {
        return VirtualPage.createDraftPage(
                workBundle.openDocArgs.documentId,
                workBundle.openDocArgs.noteCreateInfo
        )
    }

    /**
     * Returns the existing noteInfo. Otherwise it attaches a new one with a random id, sized to
     * AppConfig.virtualPageSize(). originRectF and box are separate RectF copies, so changing one
     * does not change the other.
     */
    private fun ensureBoxInfo(virtualPage: VirtualPage): BoxInfo {
        return virtualPage.box.noteInfo ?: BoxInfo().also {
            it.id = UUIDUtils.rawUUID()
            val virtualPageSizeF = AppConfig.virtualPageSize().toRectF()
            it.originRectF = RectF(virtualPageSizeF)
            it.box = RectF(virtualPageSizeF)
            virtualPage.box.noteInfo = it
        }
    }

    private fun createCoverPage(noteCreateInfo: NoteCreateInfo, documentId: String): VirtualPage {
        return VirtualPage.createVirtualPage(
                documentId,
                noteCreateInfo.coverRectF,
                noteCreateInfo.coverJsonBean
        )
    }

    /**
     * The note page is keyed by config.pageId. Its pageRect comes from originRectF rounded outward
     * (left and top floored, right and bottom ceiled); for example (0.4, 0, 595.2, 841.9) becomes
     * (0, 0, 596, 842). Syncing from the virtual page runs afterwards.
     */
    private fun createNotePageForVirtualPage(virtualPage: VirtualPage): NotePage {
        val noteDoc = workBundle.noteBundle.noteDoc
        val notePage = noteDoc.createNotePage(virtualPage.config.pageId)
        val pageInfo = notePage.pageInfo
        pageInfo.pageRect = Rect().apply { virtualPage.box.originRectF.roundOut(this) }
        syncNotePageInfoFromVirtualPage(virtualPage, notePage)
        return notePage
    }

    /**
     * Builds a plain page from the paper. It is swapped for a reader-backed page only when the
     * paper's content type is PDF, its template file exists, and pathMap has an entry under
     * "<template path>_<contentPageId>". That key has to match the "${path}_${pageId}" keys built
     * in fillFromCreateInfo; for path P and content page id 3 the key is P_3.
     */
    private fun createPageFromPaper(documentId: String, paperBean: PaperBean, pathMap: Map<String, ReaderPageInfo>): VirtualPage {
        val paperJsonBean = paperBean.paperJsonBean
        val virtualPage = VirtualPage.createVirtualPage(
                documentId,
                paperBean.paperRectF,
                paperJsonBean)
        if (paperJsonBean == null || !ContentConstants.isPDF(paperJsonBean.contentType)) {
            return virtualPage
        }
        val abs = Templates.getTemplateFilePath(paperJsonBean, documentId, paperJsonBean.contentPageId)
        if (!FileUtils.isFileExist(abs)) {
            return virtualPage
        }
        val detailKey = "${abs}_${paperJsonBean.contentPageId}"
        val readerPathInfo = pathMap[detailKey]
        if (readerPathInfo == null) {
            LogUtils.wTag(toSimpleNameString(), "readerPathInfo expected not null, but actual null")
            return virtualPage
        }
        return VirtualPage.createVirtualPageByReader(
                readerPathInfo,
                paperJsonBean.uniqueId,
                paperJsonBean.contentType,
        )
    }

    /**
     * The cover page, when requested, goes in first and becomes the cover id, so it sits at index
     * 0; resolveViewportId relies on that order. One page per paper follows, in paper order. After
     * initPageList, each page's rect and color theme are written into the note document's page
     * info, keyed by box.id.
     */
    private fun fillFromCreateInfo(noteCreateInfo: NoteCreateInfo) {
        val documentId = workBundle.openDocArgs.documentId
        val list = mutableListOf<VirtualPage>()
        if (noteCreateInfo.isContainsCover) {
            val page = createCoverPage(noteCreateInfo, documentId)
            list.add(page)
            virtualDoc.coverPageId = page.config.pageId
        }
        val pathMap = workBundle.openDocArgs.readerPathInfoList.associateBy {
            "${it.path}_${it.pageId}"
        }
        noteCreateInfo.paperBeanList.forEach {
            list.add(createPageFromPaper(documentId, it, pathMap))
        }
        virtualDoc.initPageList(list)
        list.forEach {
            it.syncPageRect(ensurePageInfo(it))
        }
    }

    /**
     * When there is no create info, pages are rebuilt from the note pages already in the note
     * document.
     */
    private fun fillFromNoteCreateInfo() {
        val noteCreateInfo = workBundle.openDocArgs.noteCreateInfo
        if (noteCreateInfo == null) {
            Debug.e(NoteDocPolicy::class.java, "noteCreateInfo is empty, maybe pull from kNote, init virtual page")
            fillFromNotePages()
            return
        }
        fillFromCreateInfo(noteCreateInfo)
    }

    /**
     * Resolves content paths once for all models and converts each model into a page. In the draft
     * scene this can split off pages that repeat a cell. Only the unique pages go into
     * initPageList; the repeats are then passed to virtualDoc.removePage and written to the log
     * file.
     */
    private fun fillFromModelList(modelList: MutableList<VirtualPageModel>) {
        val sw = Benchmark()
        val toVirtualPagePathInfo = modelList.buildPathInfoMap()
        sw.reportDebug { "${getTag()}, createVirtualPage, toVirtualPagePathInfo = ${toVirtualPagePathInfo.size}" }
        val (toVirtualPageList, distinctList) = modelList
                .splitDistinctPages(toVirtualPagePathInfo)
        if (virtualDoc.isEnabledReorderIndex) {
            logInvalidOrderIndex(toVirtualPageList)
        }
        sw.reportDebug { "${getTag()}, createVirtualPage, toVirtualPageList = ${toVirtualPageList.size}" }
        virtualDoc.initPageList(toVirtualPageList)
        distinctList.takeIf { it.isNotEmpty() }?.let {
            virtualDoc.removePage(it)
            logDistinctPages(it)
        }
    }

    /**
     * One virtual page per note page, in the value order of pageDataMap.
     */
    private fun fillFromNotePages() {
        val list = mutableListOf<VirtualPage>()
        val pageList = workBundle.noteBundle.noteDoc.pageDataMap.valueList()
        pageList.forEach {
            list.add(VirtualPage.createVirtualPageFromKNoteNotePage(it))
        }
        virtualDoc.initPageList(list)
    }

    /**
     * With no reader pages, this logs and returns without calling initPageList. Every page starts
     * from an A4 rect. The first page keeps scale 1. Each later page is scaled by its reader
     * page's origin width divided by the first page's content width, then passed to
     * offsetToOrigin. Example: the first content width is 595 and a reader page is 842 wide, so
     * the scale is about 1.415.
     */
    private fun fillFromReaderPathInfo() {
        val readerPathInfoList = workBundle.openDocArgs.readerPathInfoList
        if (readerPathInfoList.isEmpty()) {
            LogUtils.wTag(toSimpleNameString(), "fillVirtualPageListByReaderPathInfoList error, list empty.")
            return
        }
        val list = mutableListOf<VirtualPage>()
        readerPathInfoList.forEachIndexed { index, readerPathInfo ->
            val originRectF = SizeFormat.A4.size.toRectF()
            originRectF.scaleRect(computePageScale(list, readerPathInfo, index))
            originRectF.offsetToOrigin()
            list.add(VirtualPage.createVirtualPageByReader(
                    readerPathInfo,
                    pageRect = originRectF
            ))
        }
        virtualDoc.initPageList(list)
    }

    /**
     * A single draft page placed at cell (0, 0).
     */
    private fun fillWithDefaultPage() {
        val list = mutableListOf<VirtualPage>()
        val noteCreateInfo = workBundle.openDocArgs.noteCreateInfo
        list.add(clonePageAtCell(createDraftPage(), BoxCellInfo(0, 0)))
        virtualDoc.initPageList(list)
    }

    /**
     * With applyToCover off, the cover page keeps its margin. Each page gets its own MarginStyle
     * instance, built from the same arguments.
     */
    private fun applyMarginToAllPages(pageMarginArgs: PageMarginArgs) {
        virtualDoc.pageList.forEach {
            if (!pageMarginArgs.applyToCover && isCoverPage(it.config.pageId)) {
                return@forEach
            }
            it.updatePageMargin(pageMarginArgs.marginPercent, MarginStyle(pageMarginArgs.marginColor, pageMarginArgs.templateResource).apply {
                templateSpace = pageMarginArgs.templateSpace
                templateResourceId = pageMarginArgs.templateResourceId
            })
            virtualDoc.updatePage(it)
        }
    }

    /**
     * An unknown pageId leaves every page unchanged.
     */
    private fun applyMarginToPage(pageMarginArgs: PageMarginArgs) {
        val virtualPage = getVirtualPage(pageMarginArgs.pageId) ?: return
        virtualPage.updatePageMargin(pageMarginArgs.marginPercent, MarginStyle(pageMarginArgs.marginColor, pageMarginArgs.templateResource).apply {
            templateSpace = pageMarginArgs.templateSpace
            templateResourceId = pageMarginArgs.templateResourceId
        })
        virtualDoc.updatePage(virtualPage)
    }

    /**
     * On a first open the scene flows from the open arguments into the note model;
     * readSceneFromNote is the reverse, used on reopen.
     */
    private fun applySceneToNote() {
        workBundle.noteBundle.noteDoc.noteModel.activeScene = workBundle.openDocArgs.activeScene
    }

    private fun attachGeoLayoutBackground() {
        workBundle.noteBundle.geoLayoutShaderWrapper.geoLayout = loadGeoLayoutBackground()
    }

    private fun attachGlobalPage() {
        virtualDoc.globalPage = ensureGlobalPage()
    }

    /**
     * The page to show is the explicitly requested pageId; when that is empty, the stored viewport
     * id is used. virtualPageBoxInfo is null when neither matches a page, and the doc model can be
     * null on a first open.
     */
    private fun buildOpenResult(docModel: VirtualDocModel?): VirtualDocOpenResultInfo {
        return VirtualDocOpenResultInfo().apply {
            virtualDocModel = docModel
            geoLayoutBackground = loadGeoLayoutBackground()
            val openViewportId = workBundle.openDocArgs.pageId.ifEmpty {  docModel?.viewportId.orEmpty()}
            val openViewportPage = getVirtualPage(openViewportId)
            virtualPageBoxInfo = openViewportPage?.box
        }
    }

    /**
     * Scene 3 uses the last page's rect with the default paper. Other scenes use the last paper of
     * the create info. The result is null when there is no create info, no paper, or no paper
     * JSON.
     */
    private fun createPaperTemplate(): TemplateData? {
        if (workBundle.openDocArgs.activeScene == 3) {
            return createLastPageTemplate()
        }
        val noteCreateInfo = workBundle.openDocArgs.noteCreateInfo
        val lastPaper = noteCreateInfo?.paperBeanList?.lastOrNull() ?: return null
        val paper = lastPaper.paperJsonBean
        val paperRect = lastPaper.paperRectF.copy()
        paper ?: return null
        return TemplateData().updateByTemplateJson(paper, paperRect, workBundle.openDocArgs.documentId)
    }

    /**
     * Used only by saveDocModel when no stored model exists. As a side effect it sets
     * alignCenterAfterOpen on the bundle's shared docOptions, which saveDocModel later stores in
     * the model.
     */
    private fun createDocModel(): VirtualDocModel {
        return VirtualDocModel().apply {
            viewportId = resolveViewportId()
            workBundle.docOptions.alignCenterAfterOpen = true
            Debug.d(toSimpleNameString(), "initVirtualDocModel, viewportId = $viewportId")
            defaultTemplate = createPaperTemplate()
            ensureDefaultTemplate(this)
        }
    }

    /**
     * Null when there are no pages or the last page's rect is empty (zero or negative width or
     * height).
     */
    private fun createLastPageTemplate(): TemplateData? {
        val page = virtualDoc.pageList.lastOrNull() ?: return null
        val pageRect = page.box.originRectF.copy()
        if (pageRect.isEmpty) {
            return null
        }
        return TemplateData().updateByTemplateJson(TemplateJsonBean.defaultPaper(), pageRect, workBundle.openDocArgs.documentId)
    }

    /**
     * The first page has scale 1. Later pages divide by the first page's content width, so the
     * first page must have contentInfo.
     */
    private fun computePageScale(virtualPageList: List<VirtualPage>, readerPageInfo: ReaderPageInfo, index: Int): Float {
        if (index == 0) {
            return 1f
        }
        val currentWorkScale = readerPageInfo.pageOriginSize.width()
        val firstWorkBoxWidth = virtualPageList.first().box.contentInfo!!.originRectF.width()
        return currentWorkScale / firstWorkBoxWidth
    }

    /**
     * Only logs; a missing template is left as null.
     */
    private fun ensureDefaultTemplate(docModel: VirtualDocModel) {
        if (docModel.defaultTemplate == null) {
            Debug.d(docModel.toSimpleNameString(), "init defaultTemplate fail!")
        }
    }

    /**
     * Created on first call with the note document's unique id as page id and an empty rect; later
     * calls return that same instance.
     */
    override fun ensureGlobalPage(): VirtualPage {
        if (virtualDoc.globalPage == null) {
            virtualDoc.globalPage = VirtualPage.createVirtualPage(VirtualPageConfig().apply {
                pageId = workBundle.noteBundle.noteDoc.documentUniqueId
            }, RectF())
        }
        return virtualDoc.globalPage!!
    }

    /**
     * Keyed by box.id, whereas createNotePageForVirtualPage keys by config.pageId.
     */
    private fun ensurePageInfo(virtualPage: VirtualPage): PageInfo {
        return workBundle.noteBundle.noteDoc.ensurePageInfo(virtualPage.box.id)
    }

    private fun getTag() = toSimpleNameString()
    /**
     * Scene 0, and any scene not listed, builds from create info; 2 builds one default page; 3
     * builds from reader paths. The whole new page list is then saved, not just the changed part.
     */
    private fun initVirtualPages() {
        when (workBundle.openDocArgs.activeScene) {
            0 -> fillFromNoteCreateInfo()
            2 -> fillWithDefaultPage()
            3 -> fillFromReaderPathInfo()
            else -> fillFromNoteCreateInfo()
        }
        virtualDoc.pageList.let { pageList ->
            pageList.toVirtualPageModelList().let {
                workBundle.getVirtualModelProvider().saveVirtualPageList(it)
                Debug.d(NoteDocPolicy::class, "initVirtualPage, modelList = ${it.size}")
            }
        }
    }

    private fun loadPageModels(): MutableList<VirtualPageModel> {
        val pageDataFetchType = workBundle.openDocArgs.pageDataFetchType
        return workBundle.getVirtualModelProvider().loadVirtualPageModelList(pageDataFetchType).toMutableList()
    }

    /**
     * Only the REMOVED fetch type turns the first-open path off.
     */
    private fun isFetchEnabled(): Boolean {
        return workBundle.openDocArgs.pageDataFetchType != DataFetchType.REMOVED
    }

    /**
     * The scene is set before pages are built because buildPathInfoMap and splitDistinctPages
     * check for the draft scene. With stored models, or with the REMOVED fetch type even when no
     * models are found, pages are rebuilt from storage and the scene is taken from the note.
     * Otherwise the scene goes into the note and initial pages are created. The cover id is
     * restored only after the pages exist.
     */
    private fun openDocument(): VirtualDocOpenResultInfo {
        // fillFromModelList logs pages with a negative orderIndex only when multi-page is
        // supported.
        virtualDoc.isEnabledReorderIndex = workBundle.getWorkFeature().supportMultiPage()
        val sw = Benchmark()
        val list = loadPageModels()
        sw.reportDebug("${getTag()}, loadPageModelList, Size = ${list.size}, needInit = ${list.isEmpty()}")
        val docModel = workBundle.getVirtualModelProvider().loadVirtualDocModel()
        sw.reportDebug("${getTag()}, docModel")
        if (!isFetchEnabled() || list.isNotEmpty()) {
            readSceneFromNote()
            fillFromModelList(list)
            sw.reportDebug("${getTag()}, fill update")
        } else {
            applySceneToNote()
            initVirtualPages()
            sw.reportDebug("${getTag()}, init")
        }
        Debug.d(toSimpleNameString(), "scale = ${docModel?.actualScale}")
        restoreCoverPageId(docModel)
        attachGlobalPage()
        attachGeoLayoutBackground()
        return buildOpenResult(docModel)
    }

    private fun readSceneFromNote() {
        workBundle.openDocArgs.activeScene = workBundle.noteBundle.noteDoc.noteModel.activeScene
    }

    /**
     * With a cover page, the viewport starts on the page after it. Example: cover plus three
     * papers gives the page at index 1. Without create info, or with too few pages, the result is
     * an empty id.
     */
    private fun resolveViewportId(): String {
        val noteCreateInfo = workBundle.openDocArgs.noteCreateInfo ?: return ""
        val firstPageId = if (noteCreateInfo.isContainsCover) {
            virtualDoc.pageList.getOrNull(1)?.config?.pageId
        } else {
            virtualDoc.pageList.firstOrNull()?.config?.pageId
        }
        return firstPageId ?: ""
    }

    /**
     * A null model keeps whatever cover id the page building set, such as the one from
     * fillFromCreateInfo; a stored model overwrites it.
     */
    private fun restoreCoverPageId(docModel: VirtualDocModel?) {
        docModel?.let {
            virtualDoc.coverPageId = it.coverPageId
        }
    }

    /**
     * Reuses the stored document model or creates one. When a box manager exists, the first
     * visible box supplies the viewport id and scale. The offsets are the negated top-left of its
     * visible rect: left 120 and top -40 give offsetX -120 and offsetY 40. The returns inside let
     * leave saveDocModel, so a NaN state or no visible box writes nothing at all. Without a box
     * manager the viewport fields stay as loaded.
     */
    private fun saveDocModel() {
        val docModel = workBundle.getVirtualModelProvider().loadVirtualDocModel() ?: createDocModel()
        workBundle.boxManager?.let {
            if (it.isNaN()) {
                logSaveFailure(it)
                return
            }
            val viewport = it.visibleBoxes().firstOrNull()
            if (viewport == null) {
                logSaveFailure(it)
                return
            }
            val contentInfo = viewport
            docModel.viewportId = contentInfo.id
            docModel.actualScale = contentInfo.actualScale
            val contentVisibleRect = viewport.visibleRect
            docModel.offsetX = -contentVisibleRect.left
            docModel.offsetY = -contentVisibleRect.top
        }
        docModel.coverPageId = virtualDoc.coverPageId
        docModel.docOptions = workBundle.docOptions
        docModel.beforeSave()
        workBundle.getVirtualModelProvider().saveVirtualDocModel(docModel)
    }

    private fun logSaveFailure(boxManagerWrapper: BoxManager) {
        LogUtils.wTag(toSimpleNameString(), "save doc model fail, boxList empty, detail:\n ${boxManagerWrapper.getDebugString()}")
    }

    /**
     * Collects only the pages virtualDoc reports as changed, saves them, then clears its change
     * tracking; the time taken is logged.
     */
    private fun savePageList() = workBundle.getVirtualModelProvider().run {
        val (modelList, duration) = measureTimedValue {
            val changedData = virtualDoc.convertToChangedModelData()
            saveVirtualPageList(changedData.getAllList())
            virtualDoc.clearAfterSave()
            changedData
        }
        Debug.d(this@NoteDocPolicy.toSimpleNameString(), "${modelList.getDebugString()}, $duration")
    }

    companion object {

        /**
         * 更新目录项的页码并整理目录树
         */
        private fun sortTocTree(noteDocPolicy: NoteDocPolicy, tocTree: Tree<VirtualTocModel>) {
            // Depth-first: each child's pageIndex is refreshed from the current page order when
            // its page still exists, and its subtree is handled before this level is sorted. Every
            // child node must carry an item.
            tocTree.children.forEach { childTodoTree ->
                val pageIndex = noteDocPolicy.getVirtualPageIndex(childTodoTree.item!!.pageId)
                if (pageIndex >= 0) {
                    childTodoTree.item!!.pageIndex = pageIndex
                }
                sortTocTree(noteDocPolicy, childTodoTree)
            }
            TocListUtils.sortVirtualTocModelTreeToNatural(tocTree)
        }
    }

    /**
     * Each entry is the page id followed by its cell, a comma and its orderIndex.
     */
    private fun logDistinctPages(pageList: List<VirtualPage>) {
        if (pageList.isNotEmpty()) {
            LogFileUtils.e(NoteDocPolicy::class.java, "pageDistinct:${pageList.joinToString(transform = {
                    it.config.pageId + it.boxCellInfo + "," + it.orderIndex
            })}")
        }
    }

    /**
     * A null pageInfo is ignored. Otherwise the rect is rounded outward to whole pixels and the
     * page's color theme is copied.
     */
    private fun VirtualPage.syncPageRect(pageInfo: PageInfo?) {
        pageInfo ?: return
        pageInfo.pageRect = Rect().apply { box.originRectF.roundOut(this) }
        pageInfo.colorTheme = config.colorTheme
    }

    /**
     * syncPageRect runs after updateNotePageInfo, so the virtual page's rect and color theme are
     * the last values written.
     */
    private fun syncNotePageInfoFromVirtualPage(virtualPage: VirtualPage, notePage: NotePage?) {
        notePage ?: return
        workBundle.noteBundle.noteDoc.updateNotePageInfo(ensureGlobalNotePage(), notePage)
        virtualPage.syncPageRect(notePage.pageInfo)
    }

    /**
     * Logs each page's position and its negative orderIndex.
     */
    private fun logInvalidOrderIndex(pageList: List<VirtualPage>) {
        pageList.filter {
            it.orderIndex < 0
        }.forEach {
            LogUtils.wTag("fillVirtualPageListByModelList", "${pageList.indexOf(it)} invalid orderIndex:${it.orderIndex}")
        }
    }

    /**
     * In the draft scene, with distinct draft pages enabled, only the first page for each cell
     * (compared as boxCellInfo strings) is kept. removeAll takes the kept pages out of the full
     * list, so what remains are the repeats. Example: cells (0,0), (0,1), (0,0) keep the first two
     * and return the third. In every other case all pages are kept and the repeat list is empty.
     */
    private fun MutableList<VirtualPageModel>.splitDistinctPages(pagePathInfoMap: Map<String, VirtualPagePathInfo>): Pair<MutableList<VirtualPage>, List<VirtualPage>> {
        val list = asSequence().map {
            VirtualPage.createVirtualPage(it, pagePathInfoMap)
        }.toMutableList()
        if (NoteScene.isDraft(workBundle.openDocArgs.activeScene) && AppConfig.isEnabledDistinctDraftPage) {
            val distinctBoxCellSet = mutableSetOf<String>()
            val resultList = mutableListOf<VirtualPage>()
            list.forEach {
                if (distinctBoxCellSet.add(it.boxCellInfo.toString())) {
                    resultList.add(it)
                }
            }
            val distinctList = if (list.size != resultList.size) {
                list.removeAll(resultList)
                list
            } else {
                null
            }
            return Pair(resultList, distinctList ?: emptyList())
        }
        return Pair(list, emptyList())
    }

    /**
     * 构建以 pathKey 为键的 VirtualPagePathInfo Map
     */
    private fun List<VirtualPageModel>.buildPathInfoMap(): Map<String, VirtualPagePathInfo> {
        // Distinct (contentType, relativePath) pairs are resolved once. With no models the result
        // is an empty map. In the draft scene, if the first pair resolves to an existing file
        // under the document's folder, every pair shares that absolute path; otherwise each pair
        // is resolved on its own. The map is keyed by toPathKey().
        val settingsTargetFolder = workBundle.openDocArgs.documentId
        val pathInfoList = asSequence().map {
            VirtualPageRelativePathInfo(it.contentType, it.contentRelativePath)
        }.distinct().toList()
        var defaultDocumentPath: String? = null
        pathInfoList.firstOrNull()?.let {
            if (NoteScene.isDraft(workBundle.openDocArgs.activeScene)) {
                defaultDocumentPath = listOf(it).toVirtualPagePathInfoList(settingsTargetFolder).firstOrNull {
                    FileUtils.isFileExist(it.absolutePath)
                }?.absolutePath
            }
        } ?: return emptyMap()
        val toVirtualPagePathInfoList = if (FileUtils.isFileExist(defaultDocumentPath)) {
            pathInfoList.map {
                VirtualPagePathInfo(it.contentType, it.relativePath, defaultDocumentPath!!)
            }
        } else {
            pathInfoList.toVirtualPagePathInfoList(settingsTargetFolder)
        }
        return toVirtualPagePathInfoList.associateBy { it.toPathKey() }
    }
}
