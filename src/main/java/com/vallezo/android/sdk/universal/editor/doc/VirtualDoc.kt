/*
 * Holds one document's ordered page list and records page changes in three maps keyed by box id:
 * saveMap for pages to write, removeMap for pages to delete, and dirtyMapHistory, which
 * accumulates touched pages and is cleared only by destroy. The page mutators edit pageList and
 * these maps together, then stamp the page's time. reorderIndex renumbers orderIndex values and
 * queues the renumbered pages for saving. convertToChangedModelData reorders, turns the pending
 * maps into model lists and marks new pages as saved, while clearAfterSave empties the pending
 * maps but keeps the history.
 */
package com.vallezo.android.sdk.universal.editor.doc

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toMutableMap
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.OrderListUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toPagePathInfoList
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.reorderOrderIndexByListIndex
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.checkOrderIndex

/**
 * Central container for the in-memory [VirtualPage] list of a single document.
 * Maintains dirty/save/remove tracking maps so incremental changes
 * can be flushed via [convertToChangedModelData].
 */
class VirtualDoc {

    /**
     * Indexed by box.id, which is the key that getWithId and indexOfId look up.
     */
    var pageList: StringIndexedArrayList<VirtualPage> = StringIndexedArrayList({ element: VirtualPage -> element.box.id })

    /**
     * Pending inserts or updates since the last clearAfterSave; a page is never left in both this
     * map and removeMap by the page mutators.
     */
    val saveMap: MutableMap<String, VirtualPage> = LinkedHashMap()
    val removeMap: MutableMap<String, VirtualPage> = LinkedHashMap()
    /**
     * Not emptied by clearAfterSave, so it keeps growing across saves until destroy.
     */
    val dirtyMapHistory: MutableMap<String, VirtualPage> = LinkedHashMap()
    var globalPage: VirtualPage? = null

    var coverPageId: String = ""
    var firstPageIdOnInit: String = ""
    var pageIdOnInit: String = ""
    /**
     * When false, reorderIndex returns without renumbering or queuing anything, including during
     * convertToChangedModelData.
     */
    var isEnabledReorderIndex = true


    open fun init() {

    }


    /**
     * Replaces the list rather than merging; a non-empty current list is logged as an error and
     * then discarded before the new pages are added.
     */
    fun initPageList(list: Collection<VirtualPage>) {
        if (pageList.isNonBlank()) {
            // Keyed by config.pageId; after removing the incoming ids, the size counts current
            // pages absent from the new list, which is used only in the log message.
            val distinctCurrentVirtualPageList = pageList.toMutableMap { it.config.pageId }
            list.forEach { distinctCurrentVirtualPageList.remove(it.config.pageId) }
            val exception = Exception(
                "currentVirtualPageList is not empty:${pageList.size}," +
                        "newVirtualPageList:${list.size}," +
                        "distinctCurrentVirtualPageList:${distinctCurrentVirtualPageList.size}"
            )
            LogFileUtils.e(VirtualDoc::class.java, "initVirtualPageList", exception)
            pageList.clear()
        }
        pageList.addAll(list)
        // An empty input list leaves this blank.
        firstPageIdOnInit = pageList.firstOrNull()?.config?.pageId ?: ""
        // Can queue pages in saveMap right after loading if their stored orderIndex values need
        // renumbering.
        reorderIndex()
    }


    open fun addPage(virtualPage: VirtualPage) {
        pageList.add(virtualPage)
        saveMap[virtualPage.box.id] = virtualPage
        // Re-adding a page removed in the same save cycle cancels its pending deletion.
        removeMap.remove(virtualPage.box.id)
        dirtyMapHistory[virtualPage.box.id] = virtualPage
        virtualPage.updateTime()
    }

    open fun removePage(virtualPages: List<VirtualPage>) {
        virtualPages.forEach { removePage(it) }
    }

    open fun removePage(virtualPage: VirtualPage) {
        pageList.remove(virtualPage)
        // The page is moved from pending save to pending delete; convertToChangedModelData later
        // drops it if it was never saved.
        removeMap[virtualPage.box.id] = virtualPage
        saveMap.remove(virtualPage.box.id)
        dirtyMapHistory[virtualPage.box.id] = virtualPage
        virtualPage.updateTime()
    }

    open fun insertPage(pageIndex: Int, virtualPage: VirtualPage) {
        pageList.add(pageIndex, virtualPage)
        saveMap[virtualPage.box.id] = virtualPage
        removeMap.remove(virtualPage.box.id)
        dirtyMapHistory[virtualPage.box.id] = virtualPage
        virtualPage.resetOrderIndex()
        virtualPage.updateTime()
    }

    open fun movePage(movePageArgs: MovePageArgs) {
        // A move onto its own index changes nothing and queues nothing.
        if (movePageArgs.fromIndex == movePageArgs.toIndex) {
            Debug.w(VirtualDoc::class.java, "no need to move self in the original position")
            return
        }
        val pageForMove = pageList[movePageArgs.fromIndex]
        // The target is captured before removal because removing fromIndex shifts later indexes;
        // it is then found again by id. With A,B,C,D, moving 0 to 2 removes A to get B,C,D, finds
        // C at 1, and inserts at 2 (giving B,C,A,D) or at 1 when insertBefore (giving B,A,C,D).
        val targetPage = pageList[movePageArgs.toIndex]
        pageList.removeAt(movePageArgs.fromIndex)
        var toIndex = pageList.indexOfId(targetPage.box.id)
        if (!movePageArgs.insertBefore) {
            toIndex++
        }
        pageForMove.resetOrderIndex()
        pageList.add(toIndex, pageForMove)
        saveMap[pageForMove.box.id] = pageForMove
        // Only the moved page is queued; the target's time is stamped below but it is not added to
        // saveMap.
        dirtyMapHistory[pageForMove.box.id] = pageForMove

        pageForMove.updateTime()
        targetPage.updateTime()
    }

    /**
     * Leaves removeMap alone, so updating a page that is pending removal queues it for both save
     * and delete.
     */
    open fun updatePage(virtualPage: VirtualPage) {
        saveMap[virtualPage.box.id] = virtualPage
        dirtyMapHistory[virtualPage.box.id] = virtualPage
        virtualPage.updateTime()
    }

    open fun obtainVirtualPage(boxInfo: BoxInfo): VirtualPage? {
        return pageList.getWithId(boxInfo.id)
    }

    /**
     * Renumbers orderIndex through OrderListUtils, then validates the result; if validation fails,
     * every page is renumbered by list position and queued, the before and after values are
     * logged, and debug builds throw.
     */
    open fun reorderIndex() {
        if (pageList.isNullOrEmpty()) {
            return
        }
        if (!isEnabledReorderIndex) {
            Debug.d(toSimpleNameString(), "disable reorderIndex")
            return
        }
        val benchmark = Benchmark()
        // Snapshot taken before renumbering so the log can show the values both before and after
        // the checked pass.
        val oriOrderIndexList = pageList.map { it.orderIndex }
        var reorderPageList: List<VirtualPage>? = OrderListUtils.reorderIndexChecked(pageList, { node -> node.orderIndex }) { node, orderIndex ->
            node.orderIndex = orderIndex
        }
        if (!pageList.checkOrderIndex()) {
            val oldOrderIndexList = pageList.map { it.orderIndex }
            pageList.reorderOrderIndexByListIndex()
            pageList.forEach {
                saveMap[it.box.id] = it
                dirtyMapHistory[it.box.id] = it
            }
            LogUtils.wTag("reorderIndex", "virtual page origin orderIndex:$oriOrderIndexList")
            LogUtils.wTag("reorderIndex", "virtual page current orderIndex:$oldOrderIndexList")
            val exception = Exception("virtual page reorderIndex check fail,thread:${Thread.currentThread()}")
            Debug.w(VirtualDoc::class.java, exception)
            LogUtils.wTag("reorderIndex", exception.stackTraceToString())
            // Outside debug builds the method continues with the list-position numbering already
            // applied.
            if (Debug.debug) {
                throw exception
            }
        }
        // An empty result becomes null, so the benchmark report and queuing are skipped.
        reorderPageList = reorderPageList?.ifEmpty { null }
        reorderPageList?.let {
            benchmark.report("virtual doc reorder index count:${it.size}")
            it.forEach { page ->
                saveMap[page.box.id] = page
                dirtyMapHistory[page.box.id] = page
            }
        }
    }

    open fun clearAfterSave() {
        saveMap.clear()
        removeMap.clear()
    }

    /**
     * Pages in saveMap that are not yet saved go to reList and are flagged saved; already saved
     * ones go to updateList. Removed pages that were saved go to insertList with status 1, and
     * removed pages never saved are dropped. The maps are not cleared here.
     */
    open fun convertToChangedModelData(): VirtualPageModelChangedData {
        val reList = arrayListOf<VirtualPageModel>()
        val insertList = arrayListOf<VirtualPageModel>()
        val updateList = arrayListOf<VirtualPageModel>()
        // Runs first so pages renumbered now are in saveMap before the models are built.
        reorderIndex()
        val pageList = (saveMap.values.toMutableList()).apply {
            addAll(removeMap.values)
        }
        // Built from the pending saved and removed pages together, and the same list is passed to
        // every model.
        val pagePathInfo = pageList.toPagePathInfoList().toList()


        saveMap.entries.forEach { entry ->
            val virtualPage = entry.value
            val virtualPageModel = VirtualPage.createVirtualPageModel(virtualPage, pagePathInfo)
            if (virtualPage.saved) {
                updateList.add(virtualPageModel)
            } else {
                reList.add(virtualPageModel)
                // Set when the model is created rather than after storage succeeds, so a second
                // call before clearAfterSave lists this page under updateList.
                virtualPage.saved = true
            }
        }
        removeMap.entries.forEach {
            val virtualPage = it.value
            if (!virtualPage.saved) {
                // A page that was never saved has nothing stored to mark as removed.
                return@forEach
            }
            val virtualPageModel = VirtualPage.createVirtualPageModel(it.value, pagePathInfo)
            virtualPageModel.status = 1
            insertList.add(virtualPageModel)
        }
        return VirtualPageModelChangedData(reList, updateList, insertList)
    }

    /**
     * Resets all tracking and ids but leaves isEnabledReorderIndex unchanged.
     */
    open fun destroy() {
        pageList.clear()
        saveMap.clear()
        removeMap.clear()
        dirtyMapHistory.clear()
        globalPage = null
        coverPageId = ""
        firstPageIdOnInit = ""
        pageIdOnInit = ""
    }
}
