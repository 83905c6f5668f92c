/*
 * Rebuilds the editor's virtual page list from the reader's pagination around the current content
 * page, and keeps the scroll anchored on that page. create switches threads in a fixed order.
 * Page-per-screen is read on the core scheduler, page ranges are loaded and aligned on the reader
 * scheduler, virtual pages are built on a single-thread scheduler, and the result is applied on
 * the core scheduler. args.pagePerScreen, set first, drives alignment, and readerPosition, set
 * while loading, picks the box to scroll to. While the user scrolls or flings the chain is
 * skipped, unless a new virtual page is forced.
 */
package com.vallezo.android.sdk.universal.editor.action.chapter

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.extension.getReaderPageInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.args.ReaderPageRangeUpdateArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualDocPolicy
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.doc.VirtualPageCreator
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.touchStateInfo
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateVirtualPageListAction(editorBundle: EditorBundle, val args: ReaderPageRangeUpdateArgs) :
    RxBaseAppAction<UpdateVirtualPageListAction>(editorBundle) {

    var readerPosition: ReaderPosition? = null
    /**
     * Captured once at construction, so later changes to args.currentContentPageId do not affect
     * this run.
     */
    val contentPageId: String = args.currentContentPageId
    override fun create(): Observable<UpdateVirtualPageListAction> {
        return if (shouldSkipUpdate()) {
            Debug.d(UpdateVirtualPageListAction::class.java, "skip update by scroll")
            Observable.just(this)
        } else Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                updatePagePerScreen()
            }
            .observeOn(editorBundle.readerScheduler())
            .map {
                loadReaderPageInfos()
            }
            .observeOn(Schedulers.single())
            .map {
                toVirtualPages(it)
            }
            .observeOn(editorBundle.coreScheduler())
            .map {
                applyVirtualPages(it)
            }
            .map { this }
    }

    fun virtualDocPolicy(): VirtualDocPolicy {
        return workBundle().virtualPolicy
    }

    fun workBundle(): WorkBundle {
        return editorBundle.workBundle
    }

    fun updatePagePerScreen() {
        // Must run before loadReaderPageInfos, because alignPagePerScreen reads the value stored
        // here.
        args.pagePerScreen = workBundle().obtainBoxManager().pagePerScreen()
    }

    fun loadReaderPageInfos(): List<ReaderPageInfo> {
        val pageId = contentPageId
        // With no reader or pagination an empty list is returned and readerPosition stays null, so
        // applyVirtualPages finds no scroll target.
        val reader: Reader = workBundle().ensureReaderByPath() ?: return emptyList()
        val pagination: ReaderPagination = reader.pagination ?: return emptyList()
        val position = reader.navigator.positionByPositionString(pageId)
        readerPosition = position
        // alignPagePerScreen may remove leading entries from this list in place, before the ranges
        // are mapped to page infos.
        val result = pagination.getPageRangeList(position, LoadStrategy.ChapterBased(args.minLoadPageCount))
        alignPagePerScreen(result, position)
        return result.map { reader.getReaderPageInfo(it, "") }
    }

    fun toVirtualPages(readerPageInfoList: List<ReaderPageInfo>): List<VirtualPage> {
        return VirtualPageCreator.mapToVirtualPage(readerPageInfoList)
    }

    fun applyVirtualPages(virtualList: List<VirtualPage>) {
        val boxManager = workBundle().boxManager ?: return
        // The target box and the visible top are read before the new pages replace the old ones.
        // Scrolling to the target with the negated old top keeps the current page at the same
        // on-screen offset.
        val targetBoxId = findCurrentBoxId(virtualList)
        val preTop = visibleTop(boxManager)
        virtualDocPolicy().setNewPageInfo(virtualList)
        boxManager.updateDataAndApplyScale(virtualDocPolicy().boxInfoSnapshot())
        if (targetBoxId != null) boxManager.scrollTo(targetBoxId, 0F, -preTop)
        // Box data and scroll position are updated even when the work bundle is not open; only the
        // view-info event depends on it.
        if (!workBundle().isOpen()) return
        val info = workBundle().collectVirtualDocViewInfo().apply { this.targetBoxId = "" }
        workBundle().postEvent(VirtualDocViewInfoEvent(info, true))
    }

    fun visibleTop(boxManager: BoxManager): Float {
        return boxManager.visibleBoxes().firstOrNull()?.visibleRect?.top ?: 0F
    }

    fun findCurrentBoxId(virtualList: List<VirtualPage>): String? {
        val position = readerPosition ?: return null
        // Picks the first virtual page whose range contains the reader position; null when none
        // matches or no position was loaded.
        return virtualList.find { it.config.pageRange?.contains(position) == true }?.box?.id
    }

    fun shouldSkipUpdate(): Boolean {
        val forceInit = args.isInitNewVirtualPage
        if (forceInit) return false
        // A forced init always proceeds; otherwise an active touch scroll or a fling suppresses
        // the rebuild.
        return editorBundle.touchStateInfo().isScrolling
                || editorBundle.uiBundle.uiStateInfo.isFling
    }

    // Drops leading pages so that the current page starts a screen when several pages share one screen.
    fun alignPagePerScreen(result: PageResultList<PageRange>, readerPosition: ReaderPosition) {
        // Screens holding a single page need no alignment.
        if (args.pagePerScreen.count <= 1) return
        val reader = workBundle().ensureReaderByPath() ?: return
        val startPageNumber = result.indexOfResult
        val currentPageNumber = reader.navigator.getPageNumberByPosition(readerPosition) - startPageNumber
        // Example: 2 pages per screen, indexOfResult 4 and the position on page 7 give
        // currentPageNumber 3. 3 % 2 is 1, so supplementPageCount is 1, and since 4 >= 1 the first
        // entry is removed. Nothing is removed when the remainder is 0 or when indexOfResult is
        // below the count to remove.
        val supplementPageCount = args.pagePerScreen.count - (currentPageNumber % args.pagePerScreen.count)
        if (currentPageNumber % args.pagePerScreen.count == 0 || startPageNumber < supplementPageCount) return
        result.subList(0, supplementPageCount).clear()
    }
}
