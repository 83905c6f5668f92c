/*
 * Keeps a reader document's pages as virtual pages in a VirtualDoc, indexes them by content id in
 * a sorted map for position lookups, and holds a table of contents in memory. Opening or creating
 * a document installs the note helpers, then loads the stored page models. If there are none, it
 * builds pages from the reader path info and saves them; otherwise it rebuilds the pages from the
 * models. save writes the document model, with the viewport taken from the box manager, and then
 * the changed pages. Every rebuild goes through resetPages, which also refreshes the layout type
 * and the content-id index and empties the table of contents.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.Color
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.data.isFixed
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.db.loadEnabledBookmarkListQuery
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocOpenResultInfo
import com.vallezo.android.sdk.universal.editor.doc.reader.RangeNotePageHelper
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import com.vallezo.android.sdk.universal.editor.reflow.RangeAnnotationReflowHelper

import java.util.ArrayList
import java.util.TreeMap

import kotlin.time.TimeSource
import kotlin.time.TimedValue
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toVirtualPageModelList
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.gotoPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getOrNullNotePage

/**
 * Page state lives in virtualDoc, and pageByContentId must be rebuilt whenever the page list is
 * replaced, which resetPages does.
 */
class ReaderDocPolicy(val workBundle: WorkBundle) : VirtualDocPolicy {

    /**
     * Cached here and refreshed in resetPages. It decides whether getVirtualPageByContentId uses
     * an exact match or a floor match.
     */
    private var layoutType: DocLayoutType = workBundle.getDocLayoutType()
    private var virtualDoc: VirtualDoc = VirtualDoc()
    /**
     * Sorted by contentPageId string order, so floorEntry in getVirtualPageByContentId finds the
     * nearest page at or before a position by that ordering.
     */
    private var pageByContentId: TreeMap<String, VirtualPage> = TreeMap()
    /**
     * tocEntries and tocTree change together in updateTocEntry and clearToc, so the tree always
     * reflects the current entries.
     */
    private var tocEntries: List<VirtualTocModel> = ArrayList()
    private var tocTree: Tree<VirtualTocModel> = Tree()

    /**
     * getOrNull gives null for a negative or out-of-range index instead of throwing.
     */
    override fun getVirtualPage(pageIndex: Int): VirtualPage? {
        return virtualDoc.pageList.getOrNull(pageIndex)
    }

    override fun addPage(virtualPage: VirtualPage) {
        virtualDoc.addPage(virtualPage)
    }

    override fun getVirtualPage(pageId: String): VirtualPage? {
        return virtualDoc.pageList.getWithId(pageId)
    }

    override fun getVirtualPageIndex(pageId: String): Int {
        return virtualDoc.pageList.indexOfId(pageId)
    }

    override fun copyPage(copyPageArgs: CopyPageArgs): VirtualPage {
        return VirtualPage()
    }

    /**
     * Builds a new list from box.copy() on each page, so adding to or removing from the result
     * leaves pageList unchanged.
     */
    override fun boxInfoSnapshot(): List<BoxInfo> {
        return virtualDoc.pageList.asSequence().map { it.box.copy() }.toMutableList()
    }

    /**
     * Page 0 always gets 1. A later page is scaled by the reader page's origin width over the
     * origin width of the first page already built. For example, a first page 600 wide and a
     * reader page 1200 wide give 2f. If the first page has no content rect, the result falls back
     * to 1.
     */
    private fun calculatePageScale(virtualPageList: List<VirtualPage>, readerPageInfo: ReaderPageInfo, index: Int): Float {
        val virtualPageRectF = virtualPageList.firstOrNull()?.box?.contentInfo?.originRectF
        val virtualPageWidth = virtualPageRectF?.width()
        return if (index != 0 && virtualPageWidth != null) {
            readerPageInfo.pageOriginSize.width() / virtualPageWidth
        } else {
            1f
        }
    }

    /**
     * When two pages share a contentPageId, the later one in the list overwrites the earlier. Each
     * re-index also empties the table of contents.
     */
    private fun indexPagesByContentId(list: List<VirtualPage>) {
        list.forEach { page ->
            pageByContentId[page.config.contentPageId] = page
        }
        clearToc()
    }

    override fun clearPage(virtualPage: VirtualPage) {

    }

    override fun close() {
        virtualDoc.destroy()
        clearToc()
    }

    /**
     * An orderIndex of zero or less counts as invalid. The log gives the page's position in the
     * list.
     */
    private fun logInvalidOrderPages(pages: List<VirtualPage>) {
        val invalidPages = pages.filter { it.orderIndex <= 0f }
        if (invalidPages.isEmpty()) {
            return
        }
        invalidPages.forEach {
            LogUtils.wTag("fillVirtualPageListByModelList", "${pages.indexOf(it)} invalid orderIndex:${it.orderIndex}")
        }
    }

    private fun logEmptyBoxList(boxManager: BoxManager) {
        LogUtils.wTag(this.toSimpleNameString(), "save doc model fail, boxList empty, detail:\n ${boxManager.getDebugString()}")
    }

    /**
     * Returns true only when the provider reports at least one bookmark removed for the page id.
     */
    override fun deleteBookmark(pageId: String): Boolean {
        return workBundle.getVirtualModelProvider().removeVirtualBookmarkByPageId(listOf(pageId)) > 0
    }

    override fun deleteTocEntry(tocEntries: List<VirtualTocModel>): Boolean {
        return false
    }

    override fun ensureGlobalNotePage(): NotePage {
        return workBundle.noteBundle.noteDoc.ensureGlobalNotePage()
    }

    override fun ensureGlobalPage(): VirtualPage {
        TODO("Not yet implemented")
    }

    override fun ensureNotePage(virtualPage: VirtualPage): NotePage {
        TODO("Not yet implemented")
    }

    /**
     * Each reader path info becomes one page with an A4-based rect and a transparent margin. An
     * empty list is logged and returns before resetPages, so the current pages stay as they are.
     */
    private fun fillPagesByReaderPathInfo() {
        val readerPathInfoList = workBundle.openDocArgs.readerPathInfoList
        if (readerPathInfoList.isEmpty()) {
            LogUtils.wTag(logTag(), "fillVirtualPageListByReaderPathInfoList error, list empty.")
            return
        }
        val virtualPageList = mutableListOf<VirtualPage>()
        readerPathInfoList.forEachIndexed { index, readerPageInfo ->
            val virtualPage = VirtualPage.createVirtualPageByReader(
                readerPageInfo,
                contentType = "boox_reader",
                pageRect = SizeFormat.A4.size.toRectF().apply {
                    // Scaling runs before offsetToOrigin, so the scaled rect is moved back to
                    // start at the origin.
                    scaleRect(calculatePageScale(virtualPageList, readerPageInfo, index))
                    offsetToOrigin()
                },
            )
            virtualPage.box.marginStyle.color = Color.TRANSPARENT
            virtualPageList.add(virtualPage)
        }
        resetPages(virtualPageList)
    }

    /**
     * Models that map to the same path key share one VirtualPagePathInfo; the last model with that
     * key sets the entry.
     */
    private fun fillPagesByModelList(modelList: List<VirtualPageModel>) {
        val benchmark = Benchmark()
        benchmark.reportDebug("${logTag()}, toVirtualPageList by modelList, listSize = ${modelList.size}")
        val pathMap = mutableMapOf<String, VirtualPagePathInfo>()
        modelList.forEach {
            val pathInfo = VirtualPagePathInfo(it.contentType, it.contentRelativePath, it.contentRelativePath)
            pathMap[pathInfo.toPathKey()] = pathInfo
        }
        val virtualPageList = modelList.map {
            return@map VirtualPage.createVirtualPage(it, pathMap)
        }.toMutableList()
        // The order check runs only when reordering is on, a flag set earlier in
        // initOrUpdatePages.
        if (virtualDoc.isEnabledReorderIndex) {
            logInvalidOrderPages(virtualPageList)
        }
        benchmark.reportDebug("${logTag()}, createVirtualPage, pathList = ${pathMap.size}")
        resetPages(virtualPageList)
    }

    /**
     * Besides filling in the viewport id, this sets alignCenterAfterOpen on the shared docOptions,
     * so a document without a stored model is centered after opening.
     */
    private fun createDefaultDocModel(): VirtualDocModel {
        return VirtualDocModel().apply {
            viewportId = resolveViewportPageId()
            workBundle.docOptions.alignCenterAfterOpen = true
            Debug.d(this.toSimpleNameString(), "initVirtualDocModel, viewportId = $viewportId")
        }
    }

    override fun getCoverPage(): VirtualPage? {
        return null
    }

    override fun getDirtyVirtualPages(): List<VirtualPage> {
        return virtualDoc.dirtyMapHistory.values.toList()
    }

    override fun getNotePage(virtualPage: VirtualPage): NotePage? {
        val boxInfo = virtualPage.box.noteInfo ?: return null
        return workBundle.noteBundle.noteDoc.getOrNullNotePage(boxInfo.id)
    }

    /**
     * For fixed layouts the content id must match a page exactly.
     */
    override fun getVirtualPageByContentId(contentId: String): VirtualPage? {
        if (layoutType.isFixed()) {
            return pageByContentId[contentId]
        }
        // Reflowable layout: take the nearest page starting at or before the position,
        // as long as the position does not lie past that page's end.
        val entry = pageByContentId.floorEntry(contentId) ?: return null
        val page = entry.value
        // A missing or invalid end position makes the floor page match any later position.
        val endPosition = page.config.pageRange?.endPosition?.takeIf { it.isValid() }
        if (endPosition == null) {
            return page
        }
        val currentPosition = ReaderPositionImpl().fromString(contentId)
        // The end is inclusive. A position equal to endPosition still maps to the page, and
        // anything past it returns null.
        return if (currentPosition.compare(endPosition) <= 0) {
            page
        } else {
            null
        }
    }

    override fun getVirtualPageCount(): Int {
        return virtualDoc.pageList.size
    }

    /**
     * Returns a copy, so changing the result does not reorder or resize pageList.
     */
    override fun getVirtualPageList(): List<VirtualPage> {
        return virtualDoc.pageList.toMutableList()
    }

    /**
     * A page with no note info passes an empty id to gotoPage, so the result then depends on how
     * the note document handles that id.
     */
    override fun gotoPage(virtualPage: VirtualPage): Boolean {
        val boxInfo = virtualPage.box.noteInfo
        return workBundle.noteBundle.noteDoc.gotoPage(boxInfo?.id.orEmpty())
    }

    override fun insertPage(pageIndex: Int, virtualPage: VirtualPage) {

    }

    override fun isCoverPage(pageId: String): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * pageIndex is overwritten only for bookmarks whose page is still in the list; others keep
     * their stored index. sortedBy is stable, so bookmarks with equal indexes stay in load order.
     */
    override fun loadBookmarkList(keyword: String): List<VirtualBookmarkModel> {
        val list = workBundle.getVirtualModelProvider().loadVirtualBookmarkList(loadEnabledBookmarkListQuery(keyword))
        list.forEach {
            val index = getVirtualPageIndex(it.pageUniqueId)
            if (index >= 0) {
                it.pageIndex = index
            }
        }
        return list.toMutableList().sortedBy { it.pageIndex }
    }

    /**
     * queryArgs is not used; the entries last set by updateTocEntry are returned as they are.
     */
    override fun loadTocEntries(queryArgs: CBQueryArgs): List<VirtualTocModel> {
        return tocEntries
    }

    /**
     * Crop rects are cleared only when the scene is not 4, pages exist, and the cached content
     * scale type is ORIGIN.
     */
    private fun clearOriginCropRects() {
        if (workBundle.openDocArgs.activeScene == 4) {
            return
        }
        if (virtualDoc.pageList.isEmpty()) {
           return
        }
        if (GlobalDocSettings.getContentPageScaleTypeCache() != ContentPageScaleType.ORIGIN) {
            return
        }
        virtualDoc.pageList.forEach {
            it.clearPageDisplayContentCropRect()
        }
        Debug.d(this.toSimpleNameString(), "clearFixedPageMargin")
    }

    private fun clearToc() {
        tocEntries = ArrayList()
        tocTree = Tree()
    }

    override fun movePage(movePageArgs: MovePageArgs) {

    }

    override fun obtainVirtualPage(boxInfo: BoxInfo): VirtualPage? {
        return virtualDoc.obtainVirtualPage(boxInfo)
    }

    /**
     * The helpers are installed before the pages load, so they are in place when pages are filled.
     */
    override fun onDocCreated() {
        setupNoteHelpers()
        initOrUpdatePages()
    }

    override fun onDocOpened(): VirtualDocOpenResultInfo {
        setupNoteHelpers()
        return initOrUpdatePages()
    }

    /**
     * A non-empty pageId in the open arguments takes priority over the stored viewportId. If
     * neither matches a page, virtualPageBoxInfo stays null.
     */
    private fun buildOpenResultInfo(docModel: VirtualDocModel?): VirtualDocOpenResultInfo {
        return VirtualDocOpenResultInfo().also {
            it.virtualDocModel = docModel
            it.geoLayoutBackground = loadGeoLayoutBackground()
            val pageId = workBundle.openDocArgs.pageId.takeIf { it.isNotEmpty() } ?: docModel?.viewportId.orEmpty()
            val virtualPage: VirtualPage? = getVirtualPage(pageId)
            it.virtualPageBoxInfo = virtualPage?.box
        }
    }

    /**
     * The reorder flag is set before any fill so logInvalidOrderPages sees it. An empty model list
     * is treated as a first open: the scene goes from the open arguments to the note, and the
     * initial pages are built and saved. Otherwise the scene goes from the note to the open
     * arguments and the pages are rebuilt. The doc model is loaded before either branch and passed
     * on unchanged.
     */
    private fun initOrUpdatePages(): VirtualDocOpenResultInfo {
        virtualDoc.isEnabledReorderIndex = workBundle.getWorkFeature().supportMultiPage()
        val benchmark = Benchmark()
        val pageModelList = loadPageModelList()
        benchmark.reportDebug("${logTag()}, loadPageModelList, Size = ${pageModelList.size}, needInit = ${pageModelList.isEmpty()}")
        val docModel = workBundle.getVirtualModelProvider().loadVirtualDocModel()
        if (pageModelList.isEmpty()) {
            setNoteActiveScene()
            saveInitialPages()
            benchmark.reportDebug("${logTag()}, init")
        } else {
            // The scene must be loaded before clearOriginCropRects, which reads activeScene to
            // skip scene 4.
            loadActiveSceneFromNote()
            fillPagesByModelList(pageModelList)
            clearOriginCropRects()
            benchmark.reportDebug("${logTag()}, fill update")
        }
        return buildOpenResultInfo(docModel)
    }

    private fun loadActiveSceneFromNote() {
        workBundle.openDocArgs.activeScene = workBundle.noteBundle.noteDoc.noteModel.activeScene
    }

    private fun loadPageModelList(): List<VirtualPageModel> {
        return workBundle.getVirtualModelProvider().loadVirtualPageModelList(workBundle.openDocArgs.pageDataFetchType)
    }

    /**
     * An empty fresh tree is returned when the stored tree has no children.
     */
    override fun readTableOfContent(): Tree<VirtualTocModel> {
        return tocTree.takeIf { tree -> tree.hasChildren() } ?: Tree()
    }

    override fun removePage(virtualPage: VirtualPage) {

    }

    /**
     * The layout type is refreshed before indexing so lookups follow the current layout. A new map
     * replaces the old one so content ids from a previous page list do not remain.
     */
    private fun resetPages(list: List<VirtualPage>) {
        layoutType = workBundle.getDocLayoutType()
        virtualDoc.initPageList(list)
        pageByContentId = TreeMap()
        indexPagesByContentId(list)
    }

    /**
     * With a cover, the viewport is the second page; otherwise it is the first. Returns an empty
     * string when there is no create info or no such page.
     */
    private fun resolveViewportPageId(): String {
        val createInfo = workBundle.openDocArgs.noteCreateInfo
        if (createInfo == null) {
            return ""
        }
        val page = if (createInfo.isContainsCover) {
            virtualDoc.pageList.getOrNull(1)
        } else {
            virtualDoc.pageList.firstOrNull()
        }
        return page?.config?.pageId.orEmpty()
    }

    /**
     * Uses the stored model, or a new default one. With a box manager present, an invalid manager
     * or one with no visible box logs and returns before anything is saved. With no box manager,
     * the viewport fields keep their loaded values.
     */
    private fun saveDocModel() {
        val docModel = workBundle.getVirtualModelProvider().loadVirtualDocModel() ?: createDefaultDocModel()
        val boxManager = workBundle.boxManager
        if (boxManager != null) {
            if (boxManager.isNaN()) {
                logEmptyBoxList(boxManager)
                return
            }
            val visibleBox = boxManager.visibleBoxes().firstOrNull()
            if (visibleBox == null) {
                logEmptyBoxList(boxManager)
                return
            }
            docModel.viewportId = visibleBox.id
            docModel.actualScale = visibleBox.actualScale
            val visibleRect = visibleBox.visibleRect
            // The offsets are the negated visible rect origin. For example, a visible rect at left
            // 120 and top 40 is stored as offsetX -120 and offsetY -40.
            docModel.offsetX = -visibleRect.left
            docModel.offsetY = -visibleRect.top
        }
        docModel.coverPageId = virtualDoc.coverPageId
        docModel.docOptions = workBundle.docOptions
        docModel.beforeSave()
        workBundle.getVirtualModelProvider().saveVirtualDocModel(docModel)
    }

    /**
     * Only scene 3 builds pages from reader path info. Other scenes save whatever pageList already
     * holds, which may be empty.
     */
    private fun saveInitialPages() {
        if (workBundle.openDocArgs.activeScene == 3) {
            fillPagesByReaderPathInfo()
        }
        val pageModelList = virtualDoc.pageList.toVirtualPageModelList()
        workBundle.getVirtualModelProvider().saveVirtualPageList(pageModelList)
        Debug.d(NoteDocPolicy::class, "initVirtualPage, scene=${workBundle.openDocArgs.activeScene}, modelList = ${pageModelList.size}")
    }

    /**
     * Scene 4 skips saving pages. Changed models are saved before clearAfterSave, so changes are
     * only dropped after they are handed to the provider.
     */
    private fun saveChangedPages() {
        if (workBundle.openDocArgs.activeScene == 4) {
            return
        }
        val startAt = TimeSource.Monotonic.markNow()
        val timedValue = virtualDoc.convertToChangedModelData()
        workBundle.getVirtualModelProvider().saveVirtualPageList(timedValue.getAllList())
        virtualDoc.clearAfterSave()
        val debugInfo = TimedValue(timedValue, startAt.elapsedNow())
        Debug.d(this.toSimpleNameString(), debugInfo.value.getDebugString() + ", " + debugInfo.duration.toString())
    }

    private fun logTag(): String {
        return this.toSimpleNameString()
    }

    /**
     * Returns true in every case. The page save still runs when saveDocModel returns early.
     */
    override fun save(): Boolean {
        saveDocModel()
        saveChangedPages()
        return true
    }

    /**
     * The old document state is destroyed before the new list is installed and indexed.
     */
    override fun setNewPageInfo(list: List<VirtualPage>): Boolean {
        virtualDoc.destroy()
        resetPages(list)
        Debug.d(logTag(), "setNewPageInfo, scene=${workBundle.openDocArgs.activeScene}, size=${list.size}")
        return true
    }

    /**
     * The revision id is reset before the bookmark is saved.
     */
    override fun updateBookmark(model: VirtualBookmarkModel): Boolean {
        model.resetRevisionId()
        return workBundle.getVirtualModelProvider().saveVirtualBookmarkList(listOf(model))
    }

    override fun updateBoxInfo(boxInfo: BoxInfo) {
        TODO("Not yet implemented")
    }

    /**
     * The cover id is kept on virtualDoc and written out by saveDocModel on the next save.
     */
    override fun updateCoverPage(virtualPage: VirtualPage) {
        virtualDoc.coverPageId = virtualPage.config.pageId
        updatePage(virtualPage)
    }

    private fun setNoteActiveScene() {
        workBundle.noteBundle.noteDoc.noteModel.activeScene = workBundle.openDocArgs.activeScene
    }

    /**
     * The range note-page helper gets this policy, so it can look up pages through it.
     */
    private fun setupNoteHelpers() {
        workBundle.noteBundle.noteDoc.notePageHelper = RangeNotePageHelper(this)
        workBundle.reflowPageManager.annotationReflowHelper = RangeAnnotationReflowHelper(workBundle)
    }

    override fun updateOriginPageRectF(pageIndex: Int, newOriginRectF: RectF) {
        val virtualPage = getVirtualPage(pageIndex) ?: return
        virtualPage.updateOriginPageRectF(newOriginRectF)
        virtualDoc.updatePage(virtualPage)
        TODO("cbox viewSize")
    }

    override fun updatePage(virtualPage: VirtualPage) {
        virtualDoc.updatePage(virtualPage)
    }

    override fun updatePageMargin(args: PageMarginArgs) {
        TODO("Not yet implemented")
    }

    /**
     * An empty list clears both the entries and the tree. Otherwise the tree is built by linking
     * each entry's parentId to another entry's uniqueId.
     */
    override fun updateTocEntry(tocEntries: List<VirtualTocModel>): Boolean {
        if (tocEntries.isEmpty()) {
            clearToc()
            return true
        }
        this.tocEntries = tocEntries
        tocTree = Tree.create(this.tocEntries, { it.uniqueId }, { it.parentId })
        return true
    }
}
