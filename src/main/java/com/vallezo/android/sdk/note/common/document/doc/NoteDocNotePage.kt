package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageBean
import com.vallezo.android.sdk.note.common.document.page.NotePageHitTest
import com.vallezo.android.sdk.note.common.document.page.NotePageLoad
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.extension.updateNotePageInfo
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.math.max
import kotlin.math.min

/**
 * 文档页面相关操作
 *
 */
object NoteDocNotePage {
    fun NoteDocument.createBlankPage(index: Int): Boolean {
        return createBlankPage(index, ShapeUtils.generateUniqueId())
    }

    fun NoteDocument.getPageNameList(): PageNameList = PageNameList().also { it.addAll(pageDataMap.keys) }

    @JvmName("getPageNameListOfNoteDocument") fun getPageNameList(receiver: NoteDocument): PageNameList = receiver.getPageNameList()

    val NoteDocument.pageUniqueIds: List<String>
        get() = ArrayList(pageDataMap.keys)

    fun NoteDocument.createBlankPage(index: Int, pageId: String): Boolean {
        // Only the upper end is clamped, so appending uses size. A negative index is passed on,
        // and gotoPage then returns false.
        val targetIndex = index.coerceAtMost(pageDataMap.size)
        createPage(targetIndex, pageId)
        return gotoPage(targetIndex)
    }

    fun NoteDocument.getPageUniqueIds(pageIndexList: List<Int>): List<String>? {
        // An empty input returns null. Indices that match no page are skipped, which can give an
        // empty list.
        if (pageIndexList.isEmpty()) {
            return null
        }
        val list = ArrayList<String>()
        for (pageIndex in pageIndexList) {
            val notePage = getPageByIndex(pageIndex)
            if (notePage != null) {
                list.add(notePage.pageUniqueId)
            }
        }
        return list
    }

    fun NoteDocument.clearPage(pageUniqueId: String) {
        val notePage = getNotePage(pageUniqueId) ?: return
        // A copy of the shape list is passed instead of the live list.
        NotePageShape.removeShapeList(notePage, notePage.shapeList.toMutableList())
    }

    fun NoteDocument.containsPage(pageUniqueId: String?): Boolean {
        return pageDataMap.containsKey(pageUniqueId)
    }

    fun NoteDocument.createNotePage(pageUniqueId: String): NotePage {
        val pageInfo = ensurePageInfo(pageUniqueId)
        return NotePage(providerHolder, NotePageBean(noteDocBean.userId, documentUniqueId, pageUniqueId), notePageHelper).apply {
            this.pageInfo = pageInfo
            bkGroundRes = (NoteDocBKGround.getPageBkGround(this@createNotePage, pageUniqueId))
        }
    }

    fun NoteDocument.createPage(index: Int, pageUniqueId: String): NotePage {
        val notePage = createNotePage(pageUniqueId)
        pageDataMap.put(index, pageUniqueId, notePage)
        return notePage
    }

    fun NoteDocument.ensureNotePage(pageUniqueName: String): NotePage {
        val notePage = pageDataMap.computeIfAbsent(pageUniqueName) {
            createNotePage(pageUniqueName)
        }
        // Page info is refreshed on every call, even for pages that are already loaded.
        updateNotePageInfo(ensureGlobalNotePage(), notePage)
        if (notePage.isLoaded) {
            return notePage
        }
        ensurePageLoaded(notePage)
        return notePage
    }

    fun NoteDocument.ensurePageByIndex(index: Int): NotePage? {
        // Falls back to a page under a fresh random id. Through ensureNotePage this creates and
        // registers a new page, so an out-of-range index still yields a page.
        return getPageByIndex(index) ?: getNotePage(UUIDUtils.rawUUID())
    }

    fun NoteDocument.ensurePageInfo(pageUniqueId: String): PageInfo {
        var pageInfo = notePageInfo.getPageInfo(pageUniqueId)
        if (pageInfo == null) {
            // A missing entry gets the default page size and is registered, so later lookups
            // return the same object.
            pageInfo = PageInfo().setWidth(RenderMeasure.defaultPageRect.width()).setHeight(RenderMeasure.defaultPageRect.height())
            notePageInfo.addPageInfo(pageUniqueId, pageInfo)
        }
        return pageInfo
    }

    fun NoteDocument.ensurePageLoaded(notePage: NotePage) {
        // When the valid-shape set is non-empty, pages outside it are marked loaded and pages
        // inside it are marked not loaded, before NotePageLoad runs. When the set is empty,
        // isLoaded is left as it is.
        if (!validShapePageSet.isNullOrEmpty()) {
            notePage.isLoaded = !validShapePageSet.contains(notePage.pageUniqueId)
        }
        NotePageLoad.ensurePageLoaded(notePage)
        NoteDocCache.cachePage(this, notePage.pageUniqueId)
    }

    fun NoteDocument.getCacheNotePage(pageUniqueName: String): NotePage? {
        return pageDataMap[pageUniqueName]
    }

    fun NoteDocument.getCurrentPage(): NotePage? {
        return getNotePage(currentPageUniqueId)
    }

    fun NoteDocument.getDirtyNotePages(): Collection<NotePage> {
        return pageDataMap.filter { page -> page.value.isDirty }.values
    }

    /**
     * Creates and loads the page if the id is unknown. Use getOrNullNotePage to touch only
     * existing pages.
     */
    fun NoteDocument.getNotePage(pageUniqueName: String?): NotePage? {
        if (pageUniqueName.isNullOrEmpty()) return null
        return ensureNotePage(pageUniqueName)
    }

    fun NoteDocument.getOrNullNotePage(pageUniqueName: String?): NotePage? {
        if (pageUniqueName.isNullOrEmpty()) {
            return null
        }
        // Unknown ids return null here instead of being created as new pages.
        pageDataMap[pageUniqueName] ?: return null
        return ensureNotePage(pageUniqueName)
    }

    fun NoteDocument.getPage(index: Int, pageUniqueId: String): NotePage? {
        return getPageByIndex(index) ?: getPageByUniqueId(pageUniqueId)
    }

    fun NoteDocument.getPageByIndex(index: Int): NotePage? {
        return if (index in 0 until pageDataMap.size) {
            getNotePage(getPageUniqueId(index))
        } else {
            null
        }
    }

    /**
     * Reads the map entry directly, without the creation and loading done by getPageByIndex.
     */
    fun NoteDocument.getPageByIndexFromMap(index: Int): NotePage? {
        return if (index in 0 until pageDataMap.size) {
            pageDataMap.getValue(index)
        } else {
            null
        }
    }

    fun NoteDocument.getPageByUniqueId(pageUniqueId: String?): NotePage? {
        return getNotePage(pageUniqueId)
    }

    fun NoteDocument.getPageIndex(pageUniqueId: String): Int {
        // Returns -1 for an unknown id, which makes gotoPage(pageId) return false.
        return pageUniqueIds.indexOf(pageUniqueId)
    }

    fun NoteDocument.getPageInfoById(pageId: String): PageInfo? {
        return notePageInfo.getPageInfo(pageId)
    }

    fun NoteDocument.getPageInfoByIndex(pageIndex: Int): PageInfo? {
        val pageId = getPageUniqueId(pageIndex) ?: return null
        return getPageInfoById(pageId)
    }

    val NoteDocument.pageNameList: PageNameList
        get() {
            val pageNameList = PageNameList()
            pageNameList.addAll(pageDataMap.keys.toList())
            return pageNameList
        }

    fun NoteDocument.getPageTitle(pageIndex: Int): String {
        val pageId = getPageUniqueId(pageIndex) ?: return ""
        val pageInfo = notePageInfo.getPageInfo(pageId) ?: return ""
        return pageInfo.title ?: ""
    }

    fun NoteDocument.getPageUniqueId(pageIndex: Int): String? {
        return if (pageIndex in 0 until pageDataMap.size) {
            pageDataMap.get(pageIndex)
        } else {
            null
        }
    }

    fun NoteDocument.gotoPage(index: Int): Boolean {
        if (index in 0 until pageDataMap.size) {
            currentPageIndex = index
            return true
        }
        return false
    }

    fun NoteDocument.gotoPage(pageId: String): Boolean {
        return gotoPage(getPageIndex(pageId))
    }

    fun NoteDocument.gotoFirst() {
        gotoPage(0)
    }

    fun NoteDocument.gotoLast() {
        // With no pages this calls gotoPage(0), which returns false.
        gotoPage(max(0, pageDataMap.size - 1))
    }

    fun NoteDocument.hasDirtyNotePage(): Boolean {
        if (!pageDataMap.isNullOrEmpty()) {
            for (entry in pageDataMap.entries) {
                if (entry.value.isDirty) {
                    return true
                }
            }
        }
        return false
    }

    fun NoteDocument.hasNextPage(): Boolean {
        return currentPageIndex >= 0 && currentPageIndex < pageCount - 1
    }

    fun NoteDocument.isLastPage(): Boolean {
        // With no pages this is true for any index of 0 or more.
        return currentPageIndex >= max(0, pageCount - 1)
    }

    fun NoteDocument.loadPageIndex(pageNameList: PageNameList?): LinkedHashSet<String> {
        val pageUniqueIds: LinkedHashSet<String> = LinkedHashSet()
        if (pageNameList == null) {
            return pageUniqueIds
        }
        for (name in pageNameList.pageNameList) {
            pageUniqueIds.add(name)
        }
        return pageUniqueIds
    }

    fun NoteDocument.loadValidShapeNotePageIds(): Set<String> {
        val benchmark = Benchmark()
        val loadedPages = loadedNotePages
        // Stored shapes are queried only for pages not yet loaded. Loaded pages are added from
        // their in-memory shapeCount below, so unsaved edits count over the stored state.
        val loadShapePageIdListArgs = loadShapeListQuery(documentUniqueId, 0).andWith(
            CouchUtils.notInExpression("pageUniqueId", loadedPages.map { it.pageUniqueId }))
        val result = providerHolder.noteShapeProvider.loadShapePageIdList(loadShapePageIdListArgs).toMutableSet()
        result.safeAddAll(loadedPages.filter { page -> page.shapeCount > 0 }.map { it.pageUniqueId })
        benchmark.report("load valid ShapePageIdList:" + result.getSize())
        return result
    }

    fun NoteDocument.movePage(movePageUniqueIdList: List<String>, position: Int): Boolean {
        // Every id is moved to the same position. A failed move stops the loop, but earlier moves
        // stay applied.
        for (movePageUniqueId in movePageUniqueIdList) {
            if (!movePageToIndex(movePageUniqueId, position)) {
                return false
            }
        }
        return true
    }

    fun NoteDocument.movePageToIndex(movePageUniqueId: String, toPage: Int): Boolean {
        // The target is checked against the size before removal, so a rejected move leaves the map
        // untouched.
        if (toPage !in 0 until pageDataMap.size) {
            return false
        }
        val notePage = pageDataMap.remove(movePageUniqueId)
        pageDataMap.put(toPage, movePageUniqueId, notePage)
        return true
    }

    fun NoteDocument.nextPage(): Boolean {
        return gotoPage(currentPageIndex + 1)
    }

    fun NoteDocument.pageExist(parentUniqueId: String?): Boolean {
        return pageDataMap.containsKey(parentUniqueId)
    }

    fun NoteDocument.prevPage(): Boolean {
        return gotoPage(currentPageIndex - 1)
    }

    fun NoteDocument.removePage(index: Int): Boolean {
        val notePage = getPageByIndex(index) ?: return false
        removePageById(notePage.pageUniqueId)
        ensureDocumentNotBlank()
        // Keeps the same index, or the new last page when the last one was removed. For example,
        // removing index 4 of 5 pages goes to index 3.
        return gotoPage(min(index, pageDataMap.size - 1))
    }

    fun NoteDocument.removePageById(pageUniqueId: String) {
        // The id is recorded in removePageList before the page is dropped from the maps.
        removePageList.add(pageUniqueId)
        pageDataMap.remove(pageUniqueId)
        cachedPageMap.remove(pageUniqueId)
        notePageInfo.removePageInfo(pageUniqueId)
        NoteDocBKGround.removePageBKGround(this, pageUniqueId)
    }

    fun NoteDocument.removePagesById(pageUniqueIds: List<String>) {
        if (pageUniqueIds.isNullOrEmpty()) {
            return
        }
        for (pageUniqueId in pageUniqueIds) {
            removePageById(pageUniqueId)
        }
    }

    fun NoteDocument.removeShapesByTouchPointList(touchPointList: TouchPointList, radius: Float): ChangedShapeBean {
        val page = getCurrentPage() ?: return ChangedShapeBean()
        return NotePageHitTest.removeShapesByTouchPointList(page, touchPointList, radius)
    }

    fun NoteDocument.setupNotePageDataMap(pageNameList: PageNameList?) {
        if (pageNameList == null || pageNameList.size <= 0) {
            return
        }
        // The LinkedHashSet drops duplicate names and keeps first-seen order, so pages get
        // contiguous indices from 0.
        val indexSet = loadPageIndex(pageNameList)
        var index = 0
        for (name in indexSet) {
            createPage(index++, name)
        }
    }

    fun NoteDocument.toggleValidShapePageSet(notePage: NotePage) {
        if (notePage.shapeCount > 0) {
            validShapePageSet.add(notePage.pageUniqueId)
        } else {
            validShapePageSet.remove(notePage.pageUniqueId)
        }
    }

    fun NoteDocument.updatePageInfo(pageId: String, pageInfo: PageInfo) {
        // Only pages already in the map are updated. Both the page and the document's page info
        // get the new object.
        val notePage = pageDataMap[pageId] ?: return
        notePage.pageInfo = pageInfo
        notePageInfo.addPageInfo(pageId, pageInfo)
    }

    fun NoteDocument.updatePageTitle(pageId: String?, title: String?) {
        val notePage = pageDataMap[pageId] ?: return
        notePage.pageInfo.title = title
    }

    fun NoteDocument.updateValidShapeNotePageIds() {
        validShapePageSet.clear()
        validShapePageSet.addAll(loadValidShapeNotePageIds())
    }

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("getNotePageOfNoteDocument") fun getNotePage(receiver: NoteDocument, pageUniqueName: String?): NotePage? = receiver.getNotePage(pageUniqueName)

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("createNotePageOfNoteDocument") fun createNotePage(receiver: NoteDocument, pageUniqueId: String): NotePage = receiver.createNotePage(pageUniqueId)
    @JvmName("ensureNotePageOfNoteDocument") fun ensureNotePage(receiver: NoteDocument, pageUniqueName: String): NotePage = receiver.ensureNotePage(pageUniqueName)
    @JvmName("getOrNullNotePageOfNoteDocument") fun getOrNullNotePage(receiver: NoteDocument, pageUniqueName: String?): NotePage? = receiver.getOrNullNotePage(pageUniqueName)
    @JvmName("getPageByIndexOfNoteDocument") fun getPageByIndex(receiver: NoteDocument, index: Int): NotePage? = receiver.getPageByIndex(index)
    @JvmName("getPageByUniqueIdOfNoteDocument") fun getPageByUniqueId(receiver: NoteDocument, pageUniqueId: String?): NotePage? = receiver.getPageByUniqueId(pageUniqueId)
    @JvmName("getPageUniqueIdOfNoteDocument") fun getPageUniqueId(receiver: NoteDocument, pageIndex: Int): String? = receiver.getPageUniqueId(pageIndex)
    @JvmName("loadPageIndexOfNoteDocument") fun loadPageIndex(receiver: NoteDocument, pageNameList: PageNameList?): LinkedHashSet<String> = receiver.loadPageIndex(pageNameList)
    @JvmName("removePageByIdOfNoteDocument") fun removePageById(receiver: NoteDocument, pageUniqueId: String) = receiver.removePageById(pageUniqueId)
    @JvmName("setupNotePageDataMapOfNoteDocument") fun setupNotePageDataMap(receiver: NoteDocument, pageNameList: PageNameList?) = receiver.setupNotePageDataMap(pageNameList)
    @JvmName("toggleValidShapePageSetOfNoteDocument") fun toggleValidShapePageSet(receiver: NoteDocument, notePage: NotePage) = receiver.toggleValidShapePageSet(notePage)
}
