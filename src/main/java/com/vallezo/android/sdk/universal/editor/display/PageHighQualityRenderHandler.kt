/*
 * Shows zoomed-in pages sharply by giving each page that passes the high-quality scale check its
 * own render node, which draws a cached high-resolution slice bitmap. A full display drops pages
 * below that scale, evicts pages that are no longer listed, makes sure each remaining page has a
 * node and starts DisplayRenderHighQualitySliceAction for it. Finished slices come back through
 * refreshPage, which stores the slice, re-records the node and replays stashed strokes. Scaling
 * only moves existing nodes, while scrolling also queues a throttled full display. Strokes are
 * drawn straight into the slice bitmap, and any that cannot count as finished wait in
 * stashedFlushInfoMap, keyed by page id, until a later slice covers them.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RecordingCanvas
import android.graphics.RectF
import android.view.View

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.boundingRect
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SizeConfig
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.SliceLruCache
import com.vallezo.android.sdk.geometry.data.isValidContentNote
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRender
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.display.DisplayRenderHighQualitySliceAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.DebugConfig
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

/**
 * Holds its state in pageRenderNodeMap, stashedFlushInfoMap and the lazily created
 * SliceStateManager, which owns the LRU slice cache and the render request manager.
 */
class PageHighQualityRenderHandler : IRenderHandler {

    /**
     * True while an animateBoxChange pipeline runs: recordPageNode then leaves node positions to
     * the animator, and further animate calls return at once.
     */
    private var animating = false
    /**
     * Together with viewportRows this gives 2 * 2 = 4 viewport-sized slots when resizeCache sizes
     * the slice cache.
     */
    private val viewportColumns = 2
    private val viewportRows = 2
    /**
     * Passed to cancelLimitPendingRequestList before each throttled rebuild, which trims the
     * queued slice requests.
     */
    private val pendingRequestLimit = 1
    /**
     * Keyed by virtual page box id; being a LinkedHashMap, draw and onDraw paint pages in the
     * order their nodes were first created.
     */
    private var pageRenderNodeMap: LinkedHashMap<String, PageRenderNodeInfo> = LinkedHashMap()

    data class DisplayBoxListParams(val editorBundle: EditorBundle,
        val visibleBoxList: List<BoxInfo>
    )

    /**
     * Created on first access, named after this handler's simple class name.
     */
    private val sliceStateManagerLazy: Lazy<SliceStateManager> = lazy { SliceStateManager(toSimpleNameString()) }
    val sliceStateManager: SliceStateManager
        get() = sliceStateManagerLazy.value

    private val lruCache2 : SliceLruCache
        get() = sliceStateManager.lruCache

    // 只保存那些未刷完的数据
    private val stashedFlushInfoMap: MutableMap<String, MutableList<ShapeFlushInfo>> =  mutableMapOf()

    /**
     * Carries scrolling display requests into the throttled subscription set up by
     * initDisplayFilter; it is disposed and re-created on every full display.
     */
    private val displayFilter: RxFilter<DisplayBoxListParams> = RxFilter()

    /**
     * Read from AppConfig each time, so a new value only applies at the next initDisplayFilter
     * call.
     */
    private val scrollingFilterTimeMill: Long
        get() = AppConfig.pageHighQualityScrollingDisplayFilterTimeMill

    /**
     * Subscribes the filter at once, so scrolling rebuilds are throttled from the start.
     */
    init {
        initDisplayFilter()
    }

    /**
     * A border is shown only when the page has a node whose slice holds valid content-note data.
     */
    override fun isEnabledPageBorder(virtualPageBoxInfo: BoxInfo): Boolean {
        val info = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return false
        val sliceInfo = info.sliceInfo ?: return false
        return sliceInfo.isValidContentNote()
    }

    /**
     * Replays a page's stashed strokes after a new slice arrives. Strokes whose shape id is
     * already in the slice's verifyIdList are inside the new bitmap, so they are marked finished
     * and dropped. The rest are drawn again, and those now marked finished are dropped too.
     * Example: 5 stashed, 2 verified, 3 redrawn with 1 failing the bitmap check gives
     * hasRenderList = 2, reFlushList = 2, remainList = 1.
     */
    private fun reFlushPage(info: PageRenderNodeInfo) {
        val key = info.virtualPageBoxInfo.id
        val list = stashedFlushInfoMap[key] ?: return
        if (list.isEmpty()) {
            return
        }

        val slice = info.sliceInfo ?: return
        val hasRenderList = list.filter { shapeFlushInfo ->
            val isRendered = slice.verifyIdList.contains(shapeFlushInfo.shapeId())
            return@filter isRendered
        }

        hasRenderList.forEach { shapeFlushInfo ->
            shapeFlushInfo.isPageHighQualityFlushFinish = true
            clearFlushedShapeCache(shapeFlushInfo)
        }

        // Removed before the redraw loop so verified strokes are not drawn a second time on top of
        // the bitmap.
        list.removeAll(hasRenderList)

        list.forEach { shapeFlushInfo ->
            flushShapeIfVisible(shapeFlushInfo)
        }

        val reFlushList = list.filter { it.isPageHighQualityFlushFinish }

        reFlushList.forEach { info ->
            clearFlushedShapeCache(info)
        }

        list.removeAll(reFlushList)

        log("reFlushToPage, rn.id = ${info.renderNode.uniqueId}, page.id = $key, reFlushList = ${reFlushList.size}, hasRenderList = ${hasRenderList.size}, remainList = ${list.size}")
    }

    /**
     * Releases both the note slice and the content slice from the slice manager's displayed set.
     */
    private fun removeDisplayBitmaps(info: PageRenderNodeInfo) {
        var removeDisplayBitmap = sliceStateManager.removeDisplayBitmap(info.sliceInfo)
        var removeDisplayBitmap1 = sliceStateManager.removeDisplayBitmap(info.contentSliceInfo)
        log("removeDisplayBitmap, id = ${info.virtualPageBoxInfo.id}, contentNote = $removeDisplayBitmap, content = $removeDisplayBitmap1")
    }

    /**
     * Any visible page that fails the high-quality scale check loses its node: bitmaps are
     * released and the node is cleared.
     */
    private fun removeOutOfScaleNodes(visibleBoxList: List<BoxInfo>) {
        visibleBoxList.filter {
            !it.isEnabledHighQuality(viewportRectF())
        }.forEach {
            pageRenderNodeMap.remove(it.id)?.let { info ->
                removeDisplayBitmaps(info)
                info.clearRenderNode()
                log("actual scale < maxScale, remove node, rnId = ${info.renderNode.uniqueId}, pageId = ${info.virtualPageBoxInfo.id}")
            }
        }
    }

    /**
     * Rebuilds the node's display list from the current slice bitmap.
     */
    private fun recordPageNode(info: PageRenderNodeInfo) {
        val rn = info.renderNode
        // Skipped while animating so the animator's placement is not overwritten.
        if (!animating) {
            rn.setPosition(info.toRenderNodePositionRect())
        }
        val canvas: RecordingCanvas = rn.beginRecording()
        // endRecording sits in finally so a begun recording is always closed, even if drawing
        // throws.
        try {
            drawPageNode(info, canvas)
        } finally {
            rn.endRecording()
        }
        log("renderPageNode, rnId = ${rn.uniqueId}")
    }

    /**
     * Disposing and re-subscribing drops any throttled scroll request still waiting, so it cannot
     * run after this full display.
     */
    private fun resetDisplayFilter() {
        displayFilter.dispose()
        initDisplayFilter()
    }

    /**
     * Returns false when the page has no node; otherwise it returns whatever
     * updateRenderNodeBoxInfo reports.
     */
    private fun updatePageRenderNodeBox(virtualPageBoxInfo: BoxInfo): Boolean {
        val info = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return false
        return info.updateRenderNodeBoxInfo(virtualPageBoxInfo)
    }

    /**
     * Nodes for the animated boxes are ensured first, and others evicted; then the animator drives
     * them. The flag is cleared on the first emission and again in doFinally, which also covers
     * error and dispose.
     */
    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        if (animating) {
            return Observable.just(this)
        }
        animating = true
        val animator = RenderNodeAnimator(hostView)
        return Observable.just(this)
            .doOnNext {
                reRenderAnimateBoxes(args.animateBoxList)
            }
            .flatMap {
                animator.boxAnimationObservable(pageRenderNodeMap, args)
            }
            .doOnNext {
                animating = false
            }
            .doFinally {
                animating = false
            }
    }

    override fun cancelAllRenderRequest() {
        renderRequestManager().cancelAllRequest()
    }

    fun renderRequestManager(): RenderRequestManager {
        return sliceStateManager.renderRequestManager
    }

    /**
     * Discards every node's display list and releases its bitmaps before emptying the map; slices
     * stay in the cache.
     */
    override fun clearDisplay() {
        pageRenderNodeMap.entries.forEach {
            it.value.renderNode.discardDisplayList()
            removeDisplayBitmaps(it.value)
        }
        pageRenderNodeMap.clear()
    }

    /**
     * Force-clears the cached data of every stashed stroke, then forgets all stashes.
     */
    override fun clearShapeFlushInfo() {
        if (stashedFlushInfoMap.isEmpty()) {
            return
        }
        stashedFlushInfoMap.flatMap { it.value }.forEach {
            it.forceClearShapeCacheData()
        }
        log("clearShapeFlushInfo, size = ${stashedFlushInfoMap.size}")
        stashedFlushInfoMap.clear()
    }

    /**
     * Cancels the throttled path and all pending slice requests first, so stale results do not
     * land after this display.
     */
    override fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        log("displayBoxList, resetDisplayFilter")
        resetDisplayFilter()
        cancelAllRenderRequest()
        return buildDisplayObservable(DisplayBoxListParams(editorBundle, visibleBoxList))
    }

    /**
     * While scaling, only the node boxes are updated and pages not listed are evicted; no new
     * slices are requested.
     */
    override fun createDisplayScalingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        cancelAllRenderRequest()
        evict(visibleBoxList.toBoxIdSet())
        return Observable.fromIterable(visibleBoxList)
            .doOnNext {
                updatePageRenderNodeBox(it)
            }
    }

    /**
     * Like scaling, but once every box has been emitted it also queues a throttled full display;
     * pending requests are not cancelled here.
     */
    override fun createDisplayScrollingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        evict(visibleBoxList.toBoxIdSet())
        return Observable.fromIterable(visibleBoxList)
            .doOnNext {
                updatePageRenderNodeBox(it)
            }
            .doOnComplete {
                displayFilter.onNext(DisplayBoxListParams(editorBundle, visibleBoxList))
            }
    }

    /**
     * The filter is disposed first so no throttled rebuild runs against the cleared state.
     */
    override fun destroy() {
        displayFilter.dispose()
        clearDisplay()
        sliceStateManager.clear()
        clearShapeFlushInfo()
    }

    override fun displayBoxList(): List<BoxInfo> {
        return pageRenderNodeMap.values.map {
            it.virtualPageBoxInfo
        }
    }

    /**
     * Paints every node's slice into the bitmap, applying only the node translation; the translate
     * wraps save/restore, so the restore only undoes drawPageNode's clip.
     */
    override fun draw(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        pageRenderNodeMap.entries.forEach {
            val tx = it.value.renderNode.translationX
            val ty = it.value.renderNode.translationY
            canvas.translate(tx, ty)
            canvas.save()
            drawPageNode(it.value, canvas)
            canvas.restore()
            canvas.translate(-tx, -ty)
        }
    }

    override fun evict(keepList: Set<String>) {
        // Loops over a copy because entries are removed from the map during the loop.
        pageRenderNodeMap.toMap().entries.forEach {
            if (!keepList.contains(it.key)) {
                pageRenderNodeMap.remove(it.key)?.let { info ->
                    info.renderNode.discardDisplayList()
                    removeDisplayBitmaps(info)
                    log("evict, ${info.virtualPageBoxInfo.id}")
                }
            }
        }
    }

    override fun flushShapeToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        return flushShapeToPageWithStash(shapeFlushInfo)
    }

    /**
     * clearShapeCacheDataIf reports whether it cleared anything; that result is only logged.
     */
    private fun clearFlushedShapeCache(shapeFlushInfo: ShapeFlushInfo) {
        val clearShapeCacheData = shapeFlushInfo.clearShapeCacheDataIf()
        log("${shapeFlushInfo.shapeId()}, clearShapeCacheData = $clearShapeCacheData")
    }

    override fun getDisplayDebugString(): String {
        val builder = StringBuilder()
        builder.append(toSimpleNameString() + "\n")
        builder.append("pageRenderNodeMap.size = ${pageRenderNodeMap.size}" + "\n")
        pageRenderNodeMap.toMap().entries.forEach {
            val key = it.key
            val info = it.value
            builder.append("${info.toDebugString()}\n")
        }
        builder.append(", cacheSize = ${sliceStateManager.simpleDebugString}" + "\n")
        return builder.toString()
    }

    override fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return pageRenderNodeMap[pageId]
    }

    /**
     * Returns null when the page has no node or slice, or when updateExistsRenderNode has marked
     * the slice out of date and refreshPage has not yet run.
     */
    override fun getPageSliceInfo(pageId: String): PageSliceInfo? {
        val info = pageRenderNodeMap[pageId] ?: return null
        val sliceInfo = info.sliceInfo ?: return null
        if (info.isSliceOutOfDate) {
            log("id = $pageId, isSliceOutOfDate, return null")
            return null
        }
        return PageSliceInfo(info.virtualPageBoxInfo, sliceInfo, info.contentSliceInfo)
    }

    /**
     * Page matrix plus node translation, inverted: it maps display coordinates back to slice
     * bitmap pixels so strokes can be drawn into the bitmap.
     */
    private fun createInverseDisplayMatrix(info: PageRenderNodeInfo): Matrix {
        val m = createPageMatrix(info)
        m.postTranslate(info.renderNode.translationX, info.renderNode.translationY)
        return m.invertMatrix()
    }

    /**
     * Maps slice bitmap pixels to node coordinates: offset by the slice position, scale by current
     * page scale over the slice's render scale, then offset by the display margin. Example: slice
     * at (100, 200) rendered at 2, page now at 3 gives scale 1.5, so bitmap origin maps to (150,
     * 300) plus margin. Identity if slice or note info is missing.
     */
    private fun createPageMatrix(info: PageRenderNodeInfo): Matrix {
        val m = Matrix()
        val slice = info.sliceInfo ?: return m
        val noteInfo = info.virtualPageBoxInfo.noteInfo ?: return m
        val sliceRectFInPage = slice.sliceRectFInPage
        val scale = noteInfo.actualScale / slice.boxInfo.actualScale
        m.postTranslate(sliceRectFInPage.left, sliceRectFInPage.top)
        m.postScale(scale, scale)
        val marginPixel = info.virtualPageBoxInfo.getMarginDisplayPixel()
        val extraOffsetX = marginPixel.left
        val extraOffsetY = marginPixel.top
        m.postTranslate(extraOffsetX, extraOffsetY)
        return m
    }

    private fun buildDisplayObservable(params: DisplayBoxListParams): Observable<BoxInfo> {
        val bundle = params.editorBundle
        val visibleBoxList = params.visibleBoxList
        removeOutOfScaleNodes(visibleBoxList)
        // 过滤掉低于最大缩放的节点
        val actualMaxBoxList = visibleBoxList.filter {
            return@filter it.isEnabledHighQuality(viewportRectF())
        }
        // With nothing at high-quality scale, every node and every cached slice is dropped and an
        // empty stream is returned.
        if (actualMaxBoxList.isEmpty()) {
            clearDisplay()
            safeClearAllSliceCache()
            return Observable.fromIterable(actualMaxBoxList)
        }
        val keepList = actualMaxBoxList.toBoxIdSet()
        evict(keepList)
        // Nodes exist before the slice actions start, so refreshPage can find them when results
        // arrive.
        actualMaxBoxList.forEach {
            ensureRenderNodeExists(it)
        }

        log("pageCount = ${pageRenderNodeMap.size}")
        // A copy of each box is handed to the action. flatMap lets the pages' slice renders
        // interleave, so boxes may be emitted in any order.
        return Observable.fromIterable(actualMaxBoxList).flatMap { boxInfo ->
            DisplayRenderHighQualitySliceAction(bundle, this, boxInfo.copy()).build()
                .map {
                    it.virtualPageBoxInfo
                }
        }.doOnComplete {
            // After every page has finished, cache entries not being displayed are removed.
            sliceStateManager.removeNotDisplayCache()
            logBitmapDisplayCount2()
        }
    }

    override fun lowLatencyFlushToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        return flushShapeToPageWithStash(shapeFlushInfo){
            return@flushShapeToPageWithStash (shapeFlushInfo.shapeReference.shape as ShapeRender)
                .lowLatencyFlush(it)
        }
    }

    /**
     * Does nothing when the slice data or bitmap is invalid. The clip is the bitmap bounds after
     * the page matrix, so painting stays inside the slice.
     */
    private fun drawPageNode(info: PageRenderNodeInfo, canvas: Canvas) {
        val sliceInfo = info.sliceInfo ?: return
        if (!sliceInfo.isValidContentNote()) {
            log("drawPageNodeImpl fail, invalid bitmap, rnId = ${info.renderNode.uniqueId}, sliceRectFInPage = ${sliceInfo.sliceRectFInPage.toShortString()}")
            return
        }
        val bitmap = sliceInfo.safeBitmap.bitmap
        if (!bitmap.isValid()) {
            return
        }
        val matrix = createPageMatrix(info)
        val rectF = bitmap.boundingRectF()
        matrix.mapRect(rectF)
        canvas.clipRect(rectF)
        canvas.drawBitmap(bitmap, matrix, null)
        DebugConfig.drawRenderNodeDebugRect(canvas)
        log("drawBitmap, rnId = ${info.renderNode.uniqueId}, sliceRectFInPage = ${sliceInfo.sliceRectFInPage.toShortString()}, ${sliceInfo.sliceRectFInPage.width()} * ${sliceInfo.sliceRectFInPage.height()}, bitmap.rect = ${bitmap.boundingRect()}, verifyId = ${sliceInfo.lastVerifyId()}, displayMatrix = $matrix")
    }

    /**
     * Creates the node if it is missing and always applies the latest box, so an existing node
     * also moves to the new box.
     */
    private fun ensureRenderNodeExists(virtualPageBoxInfo: BoxInfo): PageRenderNodeInfo {
        val key = virtualPageBoxInfo.id
        val info = pageRenderNodeMap.computeIfAbsent(key) {
            PageRenderNodeInfo(virtualPageBoxInfo)
        }
        info.updateRenderNodeBoxInfo(virtualPageBoxInfo)
        return info
    }

    /**
     * Only visible nodes are drawn; a node with no display list is recorded first.
     */
    override fun onDraw(canvas: Canvas) {
        pageRenderNodeMap.filter {
            it.value.isVisible
        }.entries.forEach {
            if (!it.value.renderNode.hasDisplayList()) {
                log("no display list, re-record page render node, rn.id = ${it.value.renderNode.uniqueId}")
                recordPageNode(it.value)
            }
            canvas.drawRenderNode(it.value.renderNode)
        }
    }

    /**
     * Draws a stroke straight into the slice bitmap by combining the inverse display matrix with
     * the stroke's flush matrix. Returns false, leaving the finish flag untouched, on an invalid
     * bitmap or failed render.
     */
    private fun flushShapeToPageImpl(
        info: PageRenderNodeInfo,
        slice: SliceInfo,
        shapeFlushInfo: ShapeFlushInfo,
        render: (RenderContext) -> Boolean
    ): Boolean {
        val bitmap = slice.safeBitmap.bitmap
        if (!bitmap.isValid()) {
            logW("flushShapeToPage, bitmap invalid, slice.state = ${slice.state}, sliceRectInPage = ${slice.sliceRectFInPage.toShortString()}")
            return false
        }
        val shape = shapeFlushInfo.shapeReference.shape
        val renderContext =  shapeFlushInfo.renderContext
        val canvas = Canvas(bitmap)
        val normalizeMatrix = createInverseDisplayMatrix(info)
        val matrix = normalizeMatrix.copy().apply {
            postConcat(shapeFlushInfo.createFlushMatrix(info.virtualPageBoxInfo))
        }
        canvas.concat(matrix)
        renderContext.updateCanvas(canvas)
        if (!render(renderContext)) {
            logW("flushShapeToPage, lowLatencyRender fail")
            return false
        }
        shape.ensureShapeUniqueId()
        // Adding the id lets reFlushPage treat this stroke as already present in a later slice.
        if (shapeFlushInfo.addVerifyId) {
            slice.verifyIdList.addIfNotContains(shape.shapeUniqueId)
        }
        // A stroke drawn into an out-of-date slice is not finished, so it stays stashed and is
        // redrawn into the next slice.
        shapeFlushInfo.isPageHighQualityFlushFinish = !info.isSliceOutOfDate
        log("flushShapeToPage, lastRenderShapeId = ${shape.shapeUniqueId}, flushFinish = ${shapeFlushInfo.isPageHighQualityFlushFinish}, normalizeMatrix = $normalizeMatrix, isSliceOutOfDate = ${info.isSliceOutOfDate}")
        return true
    }

    /**
     * Needs a node, a slice and high-quality scale for the stroke's page; otherwise it returns
     * false without drawing.
     */
    private fun flushShapeIfVisible(
        shapeFlushInfo: ShapeFlushInfo,
        render: (RenderContext) -> Boolean = { shapeFlushInfo.shapeReference.shape.lowLatencyRender(it) }
    ): Boolean {
        val info = pageRenderNodeMap[shapeFlushInfo.virtualPageBoxInfo.id] ?: return false
        val slice = info.sliceInfo ?: return false
        val boxInfo = info.virtualPageBoxInfo
        if (!boxInfo.isEnabledHighQuality(viewportRectF())) {
            return false
        }
        return flushShapeToPageImpl(info, slice, shapeFlushInfo, render)
    }

    /**
     * Called with a finished slice result for a page that still has a node.
     */
    fun refreshPage(pageSliceInfo: PageSliceInfo?) {
        if (pageSliceInfo == null) {
            logW("pageSliceInfo null, refresh fail")
            return
        }
        val boxInfo = pageSliceInfo.virtualPageBoxInfo
        val info = pageRenderNodeMap[boxInfo.id] ?: return
        val result = info.updateSliceInfo(pageSliceInfo)
        val renderNodeSizeChanged = info.isRenderNodeSizeChanged()
        val isSameVisibleRectF = info.virtualPageBoxInfo.visibleRect == boxInfo.visibleRect
        // Re-records and replays stashes only when the slice was taken or the node size changed.
        // isSliceOutOfDate is cleared before reFlushPage so that redrawn strokes count as
        // finished.
        if (result.success || renderNodeSizeChanged) {
            recordPageNode(info)
            info.isSliceOutOfDate = false
            reFlushPage(info)
            sliceStateManager.afterRefreshPage(result)
        }
        info.isSliceOutOfDate = false
        log { "refreshPage, id = ${boxInfo.id}, updateSliceInfoSuccess = ${result.success}, renderNodeSizeChanged = $renderNodeSizeChanged, isSliceOutOfDate = false\n, isSameVisibleRectF = $isSameVisibleRectF\n, rn.visibleRect = ${info.virtualPageBoxInfo.visibleRect}\n, pageSliceInfo.visibleRect = ${pageSliceInfo.virtualPageBoxInfo.visibleRect}" }
    }

    override fun removeVerifyId(shape: Shape, virtualBoxInfo: BoxInfo): Boolean {
        val info = pageRenderNodeMap[virtualBoxInfo.id] ?: return false
        val slice = info.sliceInfo ?: return false
        return slice.verifyIdList.remove(shape.shapeUniqueId)
    }

    /**
     * Sizes the LRU cache for 2 * 2 = 4 viewports of the given view size.
     */
    override fun resizeCache(viewSize: Size) {
        val maxViewportCount = viewportColumns * viewportRows
        log("resizeCache, viewSize = $viewSize, maxViewportCount = $maxViewportCount")
        lruCache2.resize(SizeConfig(viewSize, maxViewportCount))
    }

    /**
     * Below high-quality scale the stroke is marked finished and not stashed, since no slice needs
     * it. Otherwise it is drawn, and if it is not finished (failed, or slice out of date) a
     * stashed copy is queued under its page id for reFlushPage.
     */
    private fun flushShapeToPageWithStash(shapeFlushInfo: ShapeFlushInfo, render: (RenderContext) -> Boolean = { shapeFlushInfo.shapeReference.shape.lowLatencyRender(it) }): Boolean {
        if (!shapeFlushInfo.virtualPageBoxInfo.isEnabledHighQuality(viewportRectF())) {
            shapeFlushInfo.isPageHighQualityFlushFinish = true
            return false
        }
        logBitmapDisplayCount2()
        val result = flushShapeIfVisible(shapeFlushInfo, render)
        if (!shapeFlushInfo.isPageHighQualityFlushFinish) {
            val stashInfo = shapeFlushInfo.stashShapeFlushInfo()
            val key = stashInfo.virtualPageBoxInfo.id
            val list = stashedFlushInfoMap.computeIfAbsent(key) {
                mutableListOf()
            }
            list.add(stashInfo)
        }
        return result
    }

    override fun safeClearAllNoteSliceCache() {
        sliceStateManager.safeClearAllNoteSliceCache()
    }

    override fun safeClearAllSliceCache() {
        sliceStateManager.clear()
    }

    override fun safeClearPageNoteSliceCache(pageId: String) {
        sliceStateManager.safeClearPageNoteSliceCache(pageId)
    }

    /**
     * Does nothing unless the box changed or forceUpdate is set. It then re-records from the old
     * slice and marks it out of date, so getPageSliceInfo returns null and new strokes stay
     * stashed until the next refreshPage.
     */
    override fun updateExistsRenderNode(
        virtualPageBoxInfo: BoxInfo,
        forceUpdate: Boolean
    ) {
        val info = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        val updateResult = info.updateRenderNodeBoxInfo(virtualPageBoxInfo)
        if (!forceUpdate && !updateResult) {
            return
        }
        info.renderNode.discardDisplayList()
        recordPageNode(info)
        info.isSliceOutOfDate = true
        log("updateExistsRenderNode, id = ${virtualPageBoxInfo.id}, isSliceOutOfDate = true, forceUpdate = $forceUpdate, updateResult = $updateResult")
    }

    /**
     * Built from the cache's viewport size; it is the reference rect for every
     * isEnabledHighQuality check here.
     */
    fun viewportRectF(): RectF {
        return lruCache2.sizeConfig.viewportSize.toRectF()
    }

    private fun initDisplayFilter() {
        // Throttle-last: for each window, only the latest scroll params rebuild the display, and
        // the view is invalidated once that rebuild completes.
        displayFilter.subscribeThrottleLast(scrollingFilterTimeMill) {
            log("displayFilter, onNext")
            renderRequestManager().cancelLimitPendingRequestList(pendingRequestLimit)
            buildDisplayObservable(it)
                .doOnComplete {
                    it.editorBundle.renderManager().invalidate()
                }.subscribeWithDefault()
        }
    }

    private fun logBitmapDisplayCount2() {
        sliceStateManager.logBitmapDisplayCount(pageRenderNodeMap)
    }

    /**
     * Keeps only the animated pages' nodes and ensures each has one with its current box.
     */
    private fun reRenderAnimateBoxes(boxList: List<BoxInfo>) {
        evict(boxList.toBoxIdSet())
        boxList.forEach {
            ensureRenderNodeExists(it)
        }
    }
}
