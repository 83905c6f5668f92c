/*
 * Restores the page order of an editor's virtual pages from each page's index in its source
 * document, then reopens the editor at the first page. create() runs three stages that pass one
 * path-to-PageInfo map along. The map is built on the core scheduler, its page indexes are filled
 * in on the reader scheduler, and the pages are sorted and saved back on the core scheduler. The
 * PageInfo objects are mutable so the index written in the reader stage is seen by the sort. After
 * saving, the action submits an AfterDocumentOpenRequest, goes to page 0 and emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.reader.extension.getPageIndexByPageId
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toPagePathInfoList
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.reorderOrderIndexByListIndex

class TryRestorePageOrderAction(editorBundle: EditorBundle) : RxBaseAppAction<TryRestorePageOrderAction>(editorBundle) {

    /**
     * pageIndex stays -1 until applyPageIndexes sets it from the reader.
     */
    data class PageInfo(val path: String, val pageId: String, var pageIndex: Int = -1)

    override fun create(): Observable<TryRestorePageOrderAction> {
        /**
         * Each stage must finish before the next, because sorting reads the indexes the reader
         * stage wrote into the same PageInfo objects.
         */
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { buildPathToPageInfosMap() }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext { applyPageIndexes(it) }
            .observeOn(editorBundle.coreScheduler())
            .doOnNext { sortVirtualPages(it).let { pair ->
                    val workBundle = pair.first
                    val sortedPageList = pair.second
                    val pageInfoList = sortedPageList.toPagePathInfoList().toList()
                    val virtualPageModelList = sortedPageList.map { VirtualPage.createVirtualPageModel(it, pageInfoList) }
                    workBundle.getVirtualModelProvider().saveVirtualPageList(virtualPageModelList)
                    // The virtual policy is closed only after the page models have been saved
                    // through the work bundle.
                    workBundle.virtualPolicy.close()
                }
            }
            .flatMap { editorBundle.submitRequestToCore(AfterDocumentOpenRequest(editorBundle.workBundle)) }
            .flatMap { GotoPageAction(editorBundle, 0).build() }
            .map { this }
    }

    fun buildPathToPageInfosMap(): Map<String, List<PageInfo>> {
        val workBundle = editorBundle.workBundle
        val virtualPageList = workBundle.virtualPolicy.getVirtualPageList()

        // A LinkedHashMap keeps paths in the order they first appear, so readers are opened in
        // page-list order.
        val pathToPageInfosMap = LinkedHashMap<String, MutableList<PageInfo>>()

        for (virtualPage in virtualPageList) {
            val pathPageInfos = pathToPageInfosMap.getOrPut(virtualPage.config.contentPath) { mutableListOf() }
            // Each virtual page adds one entry, so two pages with the same path and page id give
            // two entries.
            pathPageInfos.add(PageInfo(virtualPage.config.contentPath, virtualPage.config.contentPageId))
        }
        return pathToPageInfosMap
    }

    fun sortVirtualPages(pathToPageInfosMap: Map<String, List<PageInfo>>): Pair<WorkBundle, List<VirtualPage>> {
        val pathToPageInfoMaps = pathToPageInfosMap.mapValues { it.value.toMap { it.pageId } }

        val workBundle = editorBundle.workBundle
        val virtualPageList = workBundle.virtualPolicy.getVirtualPageList()
        val sortedPageList = virtualPageList.sortedWith(object : Comparator<VirtualPage> {
            private fun indexOfPage(virtualPage: VirtualPage): Int {
                // Returns -1 when the path or page id is not in the map or the reader left the
                // index unset, so such pages sort before indexed pages of the same path.
                return pathToPageInfoMaps[virtualPage.config.contentPath]?.get(virtualPage.config.contentPageId)?.pageIndex ?: -1
            }
            override fun compare(o1: VirtualPage, o2: VirtualPage): Int {
                if (o1.config.contentPath == o2.config.contentPath) {
                    return indexOfPage(o1).compareTo(indexOfPage(o2))
                }
                // Different paths are ordered by plain string comparison, so all pages of "a.pdf"
                // come before any page of "b.pdf", whatever their indexes.
                return o1.config.contentPath.compareTo(o2.config.contentPath)
            }
        })
        // sortedWith returns a new list and leaves virtualPageList in its original order, while
        // the pair below carries virtualPageList.
        sortedPageList.reorderOrderIndexByListIndex()
        return Pair(workBundle, virtualPageList)
    }

    fun applyPageIndexes(pathToPageInfosMap: Map<String, List<PageInfo>>) {
        for ((path, pageInfoList) in pathToPageInfosMap) {
            // Opens or reuses one reader per path, then resolves every page id of that path
            // against it.
            val reader = editorBundle.readerBundle().ensureReaderByPath(path)
            pageInfoList.forEach { pageInfo ->
                pageInfo.pageIndex = reader.getPageIndexByPageId(pageInfo.pageId)
            }
        }
    }
}
