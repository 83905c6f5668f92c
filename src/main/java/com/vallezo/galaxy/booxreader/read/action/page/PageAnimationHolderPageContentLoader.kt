/*
 * Fills the bitmaps used by the page-turn animation. initLoadPageData stores the page render
 * handler on the main UI scheduler, then stores a copy of the box manager's viewport on the core
 * scheduler. The render methods read that handler and viewport, so it must finish before them.
 * renderCurrentPage draws the slices of the visible boxes into the current page bitmap.
 * renderNewPage gathers the pre-render boxes for the turn direction, leaving out those already
 * visible, renders their slices one box at a time into the new page bitmap, and then paints the
 * bookmark state. Box manager queries run on the core scheduler and drawing runs on the main
 * thread.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.Canvas

import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.action.display.DisplayRenderSliceAction
import com.vallezo.android.sdk.universal.editor.action.extension.collectPreRenderBoxList
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.display.PageNormalRenderHandler
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.read.action.doc.CheckPageBookmarkAction
import com.vallezo.galaxy.booxreader.read.data.PageDirection

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PageAnimationHolderPageContentLoader(
    private val loadContext: PageAnimationHolderLoadContext,
    private val slicePainter: PageAnimationHolderSlicePainter,
    private val newPageOverlay: PageAnimationHolderNewPageOverlay,
    private val host: LoadPageAnimationHolderAction,
) {

    /**
     * Collects the pre-render boxes for the fling direction and renders their slices into the new page.
     */
    private fun loadPreRenderPages(flingType: RxScrollerArgs.FlingActionType): Observable<LoadPageAnimationHolderAction> {
        // Boxes are collected on the core scheduler and slice loading starts on the main thread;
        // the chain always ends by emitting the host action.
        return Observable.just(host)
            .observeOn(loadContext.editorBundle.coreScheduler())
            .map { collectPreRenderBoxes(flingType) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { loadNewPageSlices(it) }
    }

    /**
     * Returns the pre-render boxes minus the ones now visible, compared by id; for example,
     * pre-render ids 3, 4 and 5 with visible id 3 give 4 and 5. An empty list returns early
     * without logging.
     */
    private fun collectPreRenderBoxes(flingType: RxScrollerArgs.FlingActionType): List<BoxInfo> {
        val boxManager = loadContext.editorBundle.workBundle.obtainBoxManager()
        val boxList = boxManager.collectPreRenderBoxList(flingType)
        if (boxList.isEmpty()) {
            return boxList
        }
        Debug.d(
            PageAnimationHolderPageContentLoader::class.java,
            "collect prerender size = ${boxList.size}"
        )
        val visibleBoxList = boxManager.visibleBoxes()
        val visibleIds = visibleBoxList.map { it.id }
        return boxList.filter { !visibleIds.contains(it.id) }
    }

    /**
     * Runs the bookmark check for the new boxes, paints its result on the main thread and maps
     * back to the host, so renderNewPage emits one type on every path.
     */
    private fun checkBookmarkOnNewPage(boxInfoList: List<BoxInfo>): Observable<LoadPageAnimationHolderAction> {
        return CheckPageBookmarkAction(
            boxInfoList,
            loadContext.editorBundle
        ).build()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                newPageOverlay.paintBookmarkOnNewPage(it)
                host
            }
    }

    /**
     * Returns null when the handler has no render node for the box id or the node has no slice;
     * callers skip such boxes.
     */
    private fun getPageSliceInfo(curPageBoxInfo: BoxInfo): PageSliceInfo? {
        val nodeInfo =
            loadContext.pageNormalHandler.getPageRenderNodeInfo(
                curPageBoxInfo.id
            )
                ?: return null
        val slice = nodeInfo.sliceInfo ?: return null
        return PageSliceInfo(nodeInfo.virtualPageBoxInfo, slice, null)
    }

    private fun drawCurrentVisibleSlices(visibleBoxList: List<BoxInfo>) {
        Debug.d(
            PageAnimationHolderPageContentLoader::class.java,
            "visible render size = ${visibleBoxList.size}"
        )
        // Without a current page bitmap nothing is drawn and loadCurrentPageSuccess is left as it
        // was.
        val bitmap = loadContext.currentPage.bitmap
            ?: return
        val canvas = Canvas(bitmap)
        val sliceInfoList: MutableList<PageSliceInfo> = mutableListOf()
        visibleBoxList.forEach {
            getPageSliceInfo(it)?.let {
                sliceInfoList.add(it)
            }
        }
        // When no visible box has a slice, neither the success flag nor the bookmark state is
        // updated.
        if (sliceInfoList.isEmpty()) {
            Debug.d(
                PageAnimationHolderPageContentLoader::class.java,
                "current visible slice is empty"
            )
            return
        }
        // drawSliceContent returns false as soon as one slice cannot be drawn.
        loadContext.loadCurrentPageSuccess = slicePainter.drawSliceContent(canvas, sliceInfoList)
        val bookmark = loadContext.ivBookmark
            ?: return
        // A missing current visible page view info counts as no bookmark.
        loadContext.pageHolder.currentAnimationViewInfo.hasBookmark =
            loadContext.editorBundle.virtualDocViewInfo().currentVisiblePageViewInfo()?.hadBookmark == true
        if (loadContext.pageHolder.currentAnimationViewInfo.hasBookmark)
            // Passing true draws the bookmark view even when the view itself is not visible.
            slicePainter.drawViewContent(canvas, bookmark, true)
    }

    private fun getVisibleBoxes(): Observable<List<BoxInfo>> {
        return Observable.just(host)
            .observeOn(loadContext.editorBundle.coreScheduler())
            .map { loadContext.editorBundle.workBundle.obtainBoxManager().visibleBoxes() }
    }

    /**
     * With no new boxes the host is emitted directly, so no indicator, slices or bookmark are
     * painted.
     */
    private fun loadNewPageSlices(actualPre: List<BoxInfo>): Observable<LoadPageAnimationHolderAction> {
        if (actualPre.isEmpty()) {
            Debug.d(PageAnimationHolderPageContentLoader::class.java, "actual pre is empty")
            return Observable.just(host)
        }
        // concatMap renders one box at a time and keeps slices in actualPre order. Boxes that
        // yield no slice are dropped, so the list can be shorter than actualPre.
        return Observable.fromIterable(actualPre)
            .concatMap { boxInfo ->
                DisplayRenderSliceAction(
                    loadContext.editorBundle,
                    loadContext.pageNormalHandler,
                    boxInfo
                ).build()
                    .flatMap(PageSliceExtractor)
            }
            .toList()
            .toObservable()
            .doOnNext { newPageOverlay.drawNewPageIndicator(actualPre.size) }
            .doOnNext { drawNewPageSlices(it) }
            .flatMap { checkBookmarkOnNewPage(actualPre) }
    }

    /**
     * An empty list or a missing new page bitmap leaves loadNewPageSuccess unchanged.
     */
    private fun drawNewPageSlices(it: MutableList<PageSliceInfo>) {
        if (it.isEmpty()) {
            Debug.d(PageAnimationHolderPageContentLoader::class.java, "render new is empty")
            return
        }
        val bitmap = loadContext.newPage.bitmap ?: return
        val canvas = Canvas(bitmap)
        loadContext.loadNewPageSuccess = slicePainter.drawSliceContent(canvas, it)
    }

    fun initLoadPageData(): Observable<*> =
        Observable.just(host)
            .observeOn(host.mainUIScheduler)
            .doOnNext { loadContext.pageNormalHandler = loadContext.editorBundle.renderManager().pageNormalHandler as PageNormalRenderHandler }
            .observeOn(loadContext.editorBundle.coreScheduler())
            .doOnNext { loadContext.viewport = loadContext.editorBundle.workBundle.obtainBoxManager().viewport.copy() }

    fun renderCurrentPage(): Observable<LoadPageAnimationHolderAction> {
        return Observable.just(host)
            .flatMap { getVisibleBoxes() }
            .observeOn(host.mainUIScheduler)
            .doOnNext { drawCurrentVisibleSlices(it) }
            .map { host }
    }

    fun renderNewPage(): Observable<LoadPageAnimationHolderAction> {
        // Directions other than NEXT and PREV load nothing and emit the host at once.
        return when (loadContext.pageHolder.direction) {
            PageDirection.NEXT -> loadPreRenderPages(RxScrollerArgs.FlingActionType.NEXT_SCREEN)
            PageDirection.PREV -> loadPreRenderPages(RxScrollerArgs.FlingActionType.PREV_SCREEN)
            else -> Observable.just(host)
        }
    }
}
