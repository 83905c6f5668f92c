/*
 * Shows note pages at full size and while scaling, keeping one RenderNode per visible page in
 * pageRenderNodeMap, keyed by the page box id. The display observables evict pages that are no
 * longer visible, create or update each page's entry, and issue a DisplayRenderSliceAction for the
 * boxes that need a bitmap. When a render completes, refreshPage installs the new slice,
 * re-records the page's RenderNode, and re-flushes any pending shape flushes onto the new bitmap.
 * Low-latency shape flushes draw straight into the slice bitmap; a flush that cannot finish is
 * kept in stashedShapeFlushInfos until the next refresh of that page. onDraw paints the
 * background, then each visible page node.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.boundingRect
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.debug.PerformanceWatcher
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.genericshape.GeoLayoutShaderWrapper
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SizeConfig
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.SliceLruCache
import com.vallezo.android.sdk.geometry.data.isValidContentNote
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRender
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.display.DisplayRenderSliceAction
import com.vallezo.android.sdk.universal.editor.action.extension.updateSliceListState
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.DebugConfig
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import com.vallezo.android.sdk.universal.editor.events.app.AfterNormalDisplayBoxEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewport

import io.reactivex.rxjava3.core.Observable

import kotlin.math.roundToInt
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.virtualPageMaxScale
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

/**
 * Handle normal display(full display) and scaling display.
 */
class PageNormalRenderHandler : IRenderHandler {
    /**
     * True between the start of animateBoxChange and the end of its stream; it blocks a second
     * animation and stops recordRenderNode from overwriting the animated position.
     */
    private var isAnimating: Boolean = false

    /**
     * Factors of the max viewport count held by the slice cache.
     */
    private val cacheScaleFactor: Int = 2
    /**
     * viewportMultiplier is baseCount + 1 = 2; resizeCache multiplies it with cacheScaleFactor.
     */
    private val baseCount = 1
    private val viewportMultiplier = baseCount + 1

    /**
     * Insertion order is kept, so pages are drawn in the order they were first added by
     * ensureUpdatePageNodeAndCollectRequestDisplayBoxList.
     */
    private val pageRenderNodeMap: LinkedHashMap<String, PageRenderNodeInfo> = linkedMapOf()
    /**
     * Created on first use; it owns the slice LRU cache and the RenderRequestManager that the
     * methods below reach through sliceLruCache and renderRequestManager().
     */
    val sliceStateManager: SliceStateManager by lazy { SliceStateManager(this.toSimpleNameString()) }

    private val sliceLruCache: SliceLruCache
        get() = sliceStateManager.lruCache

    /**
     * Flushes that were not finished, keyed by virtual page id; reFlushPendingShapes drains a
     * page's list after that page is refreshed, and clearShapeFlushInfo drains all of them.
     */
    private val stashedShapeFlushInfos: MutableMap<String, MutableList<ShapeFlushInfo>> = mutableMapOf()
    /**
     * Holds the background GeoLayout set by setBackground; its viewport and bounds are refreshed
     * on every display request.
     */
    private var backgroundShaderWrapper = GeoLayoutShaderWrapper(null).apply {
        this.isEnabledUnionCanvasBoundingRectF = true
    }

    /**
     * Paints the background first so that page nodes draw on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        backgroundShaderWrapper.onDraw(canvas)
        pageRenderNodeMap.filter { it.value.isVisible }.forEach {
            // A RenderNode can lose its display list, so it is re-recorded from the current slice
            // before drawing instead of drawing an empty node.
            if (!it.value.renderNode.hasDisplayList()) {
                log("no display list, re-record page render node, rn.id = ${it.value.renderNode.uniqueId}")
                recordRenderNode(it.value)
            }
            canvas.drawRenderNode(it.value.renderNode)
        }
    }

    /**
     * Records the page's slice bitmap into its RenderNode and stores on the node info whether the
     * draw succeeded.
     */
    private fun recordRenderNode(pageRenderNodeInfo: PageRenderNodeInfo) {
        val renderNode = pageRenderNodeInfo.renderNode
        // keep the animated position while animating
        if (!isAnimating) renderNode.setPosition(pageRenderNodeInfo.toRenderNodePositionRect())
        // endRecording runs in finally, so the recording is closed even if drawPageNodeImpl
        // throws.
        val canvas = renderNode.beginRecording()
        try {
            val isDrawSuccess = drawPageNodeImpl(pageRenderNodeInfo, canvas)
            pageRenderNodeInfo.updateDisplayStateAfterDrawPageNode(isDrawSuccess)
        } finally {
            renderNode.endRecording()
        }
    }

    /**
     * Evicts pages outside args.animateBoxList, requests displays for all of them, then hands
     * pageRenderNodeMap to RenderNodeAnimator.
     */
    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        // A second call made during an animation gets an observable that emits at once and does
        // not animate.
        if (isAnimating) return Observable.just(this)
        isAnimating = true
        val renderNodeAnimator = RenderNodeAnimator(hostView)
        return Observable.just(this)
                .doOnNext {
                    evictAndRequestBoxes(args.animateBoxList)
                }
                .flatMap { renderNodeAnimator.boxAnimationObservable(pageRenderNodeMap, args) }
                .doOnNext {
                    // The flag is cleared here when the animation emits, and again in doFinally,
                    // so an error or disposal also clears it.
                    isAnimating = false
                }
                .doFinally {
                    clearAnimatingFlag()
                }
    }

    private fun clearAnimatingFlag() {
        isAnimating = false
    }

    /**
     * Drops every page that is not in boxList, then forces a display request for all of the listed
     * boxes.
     */
    private fun evictAndRequestBoxes(boxList: List<BoxInfo>) {
        evict(boxList.toBoxIdSet())
        ensureUpdatePageNodeAndCollectRequestDisplayBoxList(boxList, true)
    }

    override fun cancelAllRenderRequest() {
        renderRequestManager().cancelAllRequest()
    }

    /**
     * Discards each node's display list and hands its slice to sliceStateManager's cache before
     * the map is emptied; the background is hidden and its cache cleared.
     */
    override fun clearDisplay() {
        backgroundShaderWrapper.clearCache()
        backgroundShaderWrapper.isVisible = false

        pageRenderNodeMap.forEach {
            it.value.renderNode.discardDisplayList()
            sliceStateManager.moveDisplayToCache(it.value)
        }
        pageRenderNodeMap.clear()
    }

    /**
     * Force-clears the shape cache data of every stashed flush on every page and then drops all
     * the lists.
     */
    override fun clearShapeFlushInfo() {
        if (stashedShapeFlushInfos.isEmpty()) {
            return
        }
        // Used by destroy, so pending flushes are not carried past the handler's lifetime.
        stashedShapeFlushInfos.map { it.value }.flatten().forEach {
            it.forceClearShapeCacheData()
        }
        log("clearShapeFlushInfo, size = ${stashedShapeFlushInfos.size}")
        stashedShapeFlushInfos.clear()
    }

    private fun clearShapeCache(shapeFlushInfo: ShapeFlushInfo) {
        log("clearShapeCacheData = ${shapeFlushInfo.clearShapeCacheDataIf()}")
    }

    /**
     * Full display: every visible box is requested again, even if its node already shows a current
     * slice.
     */
    override fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxObservable(DisplayBoxListParams(editorBundle, visibleBoxList, forceRequestAllBoxList = true))
    }

    /**
     * Only boxes that need a display or whose scale changed are requested, and rendering is capped
     * at SCALING_RENDER_MAX_SCREEN_SCALE instead of RENDER_MAX_SCREEN_SCALE.
     */
    override fun createDisplayScalingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxObservable(DisplayBoxListParams(editorBundle,
                visibleBoxList,
                forceRequestAllBoxList = false,
                renderMaxScale = AppConfig.SCALING_RENDER_MAX_SCREEN_SCALE))
    }

    /**
     * Same as scaling, but with the default render scale cap.
     */
    override fun createDisplayScrollingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxObservable(DisplayBoxListParams(editorBundle, visibleBoxList, forceRequestAllBoxList = false))
    }

    /**
     * Renders slices for boxList without evicting pages, creating render nodes, or posting
     * AfterNormalDisplayBoxEvent.
     */
    override fun createPreRenderBoxListObservable(editorBundle: EditorBundle, boxList: List<BoxInfo>): Observable<BoxInfo> {
        return Observable.fromIterable(boxList)
                .flatMap {
                    val displayRenderSliceAction = DisplayRenderSliceAction(editorBundle, this, virtualPageBoxInfo = it.copy())
                    displayRenderSliceAction.build()
                }
                .map { it.virtualPageBoxInfo }
    }

    /**
     * Shared pipeline for the three display variants, which differ only in forceRequestAllBoxList
     * and renderMaxScale.
     */
    private fun createDisplayBoxObservable(params: DisplayBoxListParams): Observable<BoxInfo> {
        val visibleBoxList = params.visibleBoxList
        val isForceRequestAllBoxList = params.forceRequestAllBoxList
        val editorBundle = params.editorBundle

        // Eviction comes before collection, so the map ends up holding exactly the visible pages.
        evict(visibleBoxList.toBoxIdSet())
        val requestDisplayList = ensureUpdatePageNodeAndCollectRequestDisplayBoxList(visibleBoxList, isForceRequestAllBoxList)
        // The background bounds become the union rect of all visible boxes, not only the requested
        // ones.
        backgroundShaderWrapper.updateViewportAndBoundingRectF(editorBundle.viewport(), visibleBoxList.map { it.box }.boundingRectF())

        if (requestDisplayList.isNotEmpty()) {
            log("pageCount = ${pageRenderNodeMap.size}, requestDisplayList = ${requestDisplayList.size}, forceRequestAllBoxList = $isForceRequestAllBoxList")
        }
        // Each requested box becomes one DisplayRenderSliceAction; their outputs are merged by
        // flatMap, so emission order may differ from list order.
        return Observable.fromIterable(requestDisplayList)
                .flatMap {
                    val displayRenderSliceAction = DisplayRenderSliceAction(editorBundle, this, virtualPageBoxInfo = it.copy(), renderMaxScale = params.renderMaxScale)
                    displayRenderSliceAction.build()
                }
                .doOnComplete {
                    logBitmapDisplayCount()
                }
                .doFinally {
                    // doFinally also runs on error or disposal, so AfterNormalDisplayBoxEvent is
                    // posted however the stream ends.
                    postAfterNormalDisplayEvent(editorBundle)
                }
                .map { it.virtualPageBoxInfo }
    }

    private fun logBitmapDisplayCount() {
        sliceStateManager.logBitmapDisplayCount(pageRenderNodeMap)
    }

    private fun postAfterNormalDisplayEvent(editorBundle: EditorBundle) {
        editorBundle.postEvent(AfterNormalDisplayBoxEvent())
    }

    override fun destroy() {
        clearDisplay()
        sliceStateManager.clear()
        clearShapeFlushInfo()
    }

    /**
     * Order follows pageRenderNodeMap's insertion order.
     */
    override fun displayBoxList(): List<BoxInfo> {
        return pageRenderNodeMap.values.map { it.virtualPageBoxInfo }
    }

    /**
     * Draws every page in the map, visible or not, into the bitmap at each RenderNode's
     * translation, as an offscreen copy of the view.
     */
    override fun draw(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        backgroundShaderWrapper.onDraw(canvas)
        pageRenderNodeMap.forEach {
            val translationX = it.value.renderNode.translationX
            val translationY = it.value.renderNode.translationY
            canvas.translate(translationX, translationY)
            // save/restore and the reverse translate return the canvas to its base transform, so
            // each page is offset only by its own translation.
            canvas.save()
            drawPageNodeImpl(it.value, canvas)
            canvas.restore()
            canvas.translate(-translationX, -translationY)
        }
    }

    /**
     * Removes every page whose id is not in keepList, moves its slice to the cache, and cancels
     * its pending render requests; an empty keepList evicts all pages.
     */
    override fun evict(keepList: Set<String>) {
        // Iterates a copy, because entries are removed from pageRenderNodeMap inside the loop.
        pageRenderNodeMap.toMap().forEach { (id, value) ->
            if (!keepList.contains(id)) {
                pageRenderNodeMap.remove(id)?.let {
                    it.renderNode.discardDisplayList()
                    sliceStateManager.moveDisplayToCache(it)
                    renderRequestManager().cancelPageRenderingRequestList(it.virtualPageBoxInfo.id)
                    log("evict, ${it.virtualPageBoxInfo.id}")
                }
            }
        }
    }

    override fun flushShapeToPage(shapeFlushInfo: ShapeFlushInfo): Boolean = flushShapeToPageWithStash(shapeFlushInfo)

    override fun getDisplayDebugString(): String {
        val builder = StringBuilder()
        builder.append("${this.toSimpleNameString()}\n")
        builder.append("pageRenderNodeMap.size = ${pageRenderNodeMap.size}\n")
        pageRenderNodeMap.toMap().forEach { (pageId, pageRenderNodeInfo) ->
            builder.append("maxScale = ${pageRenderNodeInfo.virtualPageBoxInfo.virtualPageMaxScale(viewportRectF())}\n")
            builder.append("${pageRenderNodeInfo.toDebugString()}\n")
        }

        builder.append(", stateCache = ${sliceStateManager.simpleDebugString}\n")
        return builder.toString()
    }

    override fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return pageRenderNodeMap[pageId]
    }

    /**
     * Null when the page has no node or its node has no slice yet; contentSliceInfo is passed
     * through as stored.
     */
    override fun getPageSliceInfo(pageId: String): PageSliceInfo? {
        val pageRenderNodeInfo = pageRenderNodeMap[pageId] ?: return null
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return null
        return PageSliceInfo(pageRenderNodeInfo.virtualPageBoxInfo, sliceInfo, pageRenderNodeInfo.contentSliceInfo)
    }

    /**
     * Create RenderNode normalization matrix, used to flush shape from view coordinates into normalized coordinates.
     */
    private fun createInverseNormalizeMatrix(pageRenderNodeInfo: PageRenderNodeInfo): Matrix {
        // Page scale followed by the node translation maps slice pixels to view coordinates; the
        // inverse maps view coordinates back, e.g. scale 2 with translation (100, 50) takes view
        // point (300, 250) to ((300-100)/2, (250-50)/2) = (100, 100).
        val matrix = createPageScaleMatrix(pageRenderNodeInfo)
        matrix.postTranslate(pageRenderNodeInfo.renderNode.translationX, pageRenderNodeInfo.renderNode.translationY)
        return matrix.invertMatrix()
    }

    /**
     * Pages that have no render node are treated as not visible, and their content-note slices are
     * marked NO_CACHE.
     */
    override fun invalidateNotVisiblePagesIf(pageIdSet: Collection<String>) {
        val missingPageIds = findMissingPageIds(pageIdSet)
        invalidateSliceByPages(missingPageIds)
    }

    /**
     * Page ids that have no render node.
     */
    private fun findMissingPageIds(pageIdSet: Collection<String>): Set<String> {
        val keys = pageRenderNodeMap.keys
        return pageIdSet.filter { !keys.contains(it) }.toSet()
    }

    /**
     * Invalidate the Slices of other scales corresponding to the same page.
     */
    fun invalidateOtherScaleSlice(virtualPageBoxInfo: BoxInfo) {
        // Does nothing unless the page is displayed and already holds a slice.
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return

        // Every cached slice of this page except those at the current slice's actualScale is
        // marked NO_CACHE, so only the current scale stays usable.
        val list = sliceLruCache.findAllScaleSliceList(sliceInfo)
                .filter { it.boxInfo.actualScale != sliceInfo.boxInfo.actualScale }
        list.updateSliceListState(SliceInfo.State.NO_CACHE)

        log("invalidateOtherScaleSlice, size = ${list.size}, exclude scale = ${sliceInfo.boxInfo.actualScale}")
    }

    /**
     * Only content-note slices are marked NO_CACHE, at every scale, for the given page ids; null
     * or empty input returns at once.
     */
    override fun invalidateSliceByPages(pageIdSet: Collection<String>) {
        if (pageIdSet.isNullOrEmpty()) {
            return
        }
        sliceLruCache.findAllScaleSliceList {
            it.isContentNote() && pageIdSet.contains(it.boxInfo.id)
        }.forEach { sliceInfo ->
            log("invalidateSliceByPages, id = ${sliceInfo.boxInfo.id}")
            sliceInfo.updateState(SliceInfo.State.NO_CACHE)
        }
    }

    /**
     * A page border is enabled only for a displayed page whose slice is a valid content note.
     */
    override fun isEnabledPageBorder(virtualPageBoxInfo: BoxInfo): Boolean {
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return false
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return false
        return sliceInfo.isValidContentNote()
    }

    /**
     * Scale from slice pixels to the page's current size, e.g. a page now at actualScale 2.0 with
     * a slice rendered at 1.0 gives 2.0 / 1.0 = 2, so the bitmap is drawn twice as large; a
     * missing slice or noteInfo gives the identity matrix.
     */
    private fun createPageScaleMatrix(pageRenderNodeInfo: PageRenderNodeInfo): Matrix {
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return Matrix()
        val noteInfo = pageRenderNodeInfo.virtualPageBoxInfo.noteInfo ?: return Matrix()

        val scale = noteInfo.actualScale / sliceInfo.boxInfo.actualScale
        return Matrix().apply {
            postScale(scale, scale)
        }
    }

    /**
     * Same stash handling as flushShapeToPage, but draws through ShapeRender.lowLatencyFlush
     * instead of the shape's lowLatencyRender.
     */
    override fun lowLatencyFlushToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        return flushShapeToPageWithStash(shapeFlushInfo) {
            (shapeFlushInfo.shapeReference.shape as ShapeRender).lowLatencyFlush(it)
        }
    }

    /**
     * Returns false without drawing when there is no slice, the slice is not a valid content note,
     * or its bitmap is invalid; recordRenderNode stores this result as the display state.
     */
    private fun drawPageNodeImpl(pageRenderNodeInfo: PageRenderNodeInfo, canvas: Canvas): Boolean {
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return false
        if (!sliceInfo.isValidContentNote()) {
            return false
        }
        val bitmap = sliceInfo.safeBitmap.bitmap
        if (!bitmap.isValid()) {
            return false
        }

        // The slice may have been rendered at a different scale than the page now has, so the
        // bitmap is scaled to the page's current size.
        val matrix = createPageScaleMatrix(pageRenderNodeInfo)
        canvas.drawBitmap(bitmap, matrix, null)

        DebugConfig.drawRenderNodeDebugRect(canvas, bitmap, matrix)

        val renderNode = pageRenderNodeInfo.renderNode
        log("drawBitmap, rnId = ${renderNode.uniqueId}, src = ${bitmap.boundingRect()}, $matrix, rn.size = ${renderNode.width} x ${renderNode.height}, pageId = ${pageRenderNodeInfo.virtualPageBoxInfo.id}")

        PerformanceWatcher.endFirstDisplaySinceOpen {
            "first display after OpenDocumentAction, notePageId = ${pageRenderNodeInfo.virtualPageBoxInfo.noteInfo?.id}"
        }
        return true
    }

    /**
     * VisibleBoxList -> Map
     *
     * @param forceRequestAllBoxList Indicates whether to return all the visible boxes
     */
    private fun ensureUpdatePageNodeAndCollectRequestDisplayBoxList(visibleBoxList: List<BoxInfo>, forceRequestAllBoxList: Boolean = false): List<BoxInfo> {
        // Creates a PageRenderNodeInfo for any visible box not yet in the map; a new node is
        // expected to report that it needs a display.
        val list = mutableListOf<BoxInfo>()
        visibleBoxList.forEach { virtualBoxInfo ->
            val pageRenderNodeInfo = pageRenderNodeMap.computeIfAbsent(virtualBoxInfo.id) { PageRenderNodeInfo(virtualBoxInfo) }
            // Boxes that need a display or whose scale changed are marked LOADING and collected;
            // all others keep their current slice.
            if (pageRenderNodeInfo.isNeedRequestDisplay() || pageRenderNodeInfo.isScaleChanged(virtualBoxInfo)) {
                list.add(virtualBoxInfo)
                pageRenderNodeInfo.displayState = PageRenderNodeInfo.DisplayState.LOADING
            }
            pageRenderNodeInfo.updateRenderNodeBoxInfo(virtualBoxInfo)
        }
        // With forceRequestAllBoxList every visible box is returned, but only the collected ones
        // were marked LOADING above.
        return if (forceRequestAllBoxList) visibleBoxList else list
    }

    fun pendingRenderTaskMaxCount(): Int {
        // The displayed page count is doubled, e.g. 5 pages give 10, and then combined with
        // AppConfig.pendingRenderTaskMaxCount through MathUtils.atLeast.
        return MathUtils.atLeast(pageRenderNodeMap.size * 2, AppConfig.pendingRenderTaskMaxCount)
    }

    /**
     * Called after a slice render completes; the result is ignored if the page was evicted in the
     * meantime.
     */
    override fun refreshPageAfterRender(pageSliceInfo: PageSliceInfo, editorBundle: EditorBundle) {
        val virtualPageBoxInfo = pageSliceInfo.virtualPageBoxInfo
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        // The page's scale changed after the request, so this slice was rendered for an old scale
        // and is not installed.
        if (pageRenderNodeInfo.isScaleChanged(virtualPageBoxInfo)) {
            logW("isScaleChanged, do not refresh page")
            return
        }
        refreshPage(pageSliceInfo)
        // Once the new slice is installed, the same page's slices at other scales are marked
        // NO_CACHE.
        invalidateOtherScaleSlice(virtualPageBoxInfo)

        val renderManager = editorBundle.renderManager()
        renderManager.pageBorderHandler.refreshPageAfterRender(pageSliceInfo, editorBundle)
        renderManager.invalidate()
    }

    /**
     * Returns true only if the shape's id was present in the slice's verify list and has been
     * removed.
     */
    override fun removeVerifyId(shape: Shape, virtualBoxInfo: BoxInfo): Boolean {
        val pageRenderNodeInfo = pageRenderNodeMap[virtualBoxInfo.id] ?: return false
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return false
        return sliceInfo.verifyIdList.remove(shape.shapeUniqueId)
    }

    fun renderRequestManager(): RenderRequestManager {
        return sliceStateManager.renderRequestManager
    }

    override fun resizeCache(viewSize: Size) {
        // e.g. a max screen scale of 1.5 gives 1.5 * 1.5 * 2 * 2 = 9 viewports of viewSize held by
        // the LRU cache.
        val count = (AppConfig.RENDER_MAX_SCREEN_SCALE * AppConfig.RENDER_MAX_SCREEN_SCALE *
                cacheScaleFactor * viewportMultiplier).roundToInt()
        log("resizeCache, viewSize = $viewSize, maxViewportCount = $count")
        sliceLruCache.resize(SizeConfig(viewSize, count))
    }

    private fun flushShapeToPage(pageRenderNodeInfo: PageRenderNodeInfo,
                                 sliceInfo: SliceInfo,
                                 shapeFlushInfo: ShapeFlushInfo,
                                 render: (RenderContext) -> Boolean = {
                                     shapeFlushInfo.shapeReference.shape.lowLatencyRender(it)
                                 }): Boolean {
        // Draws one shape straight into the page's slice bitmap, so the page shows it before a
        // full re-render.
        val bitmap = sliceInfo.safeBitmap.bitmap
        if (!bitmap.isValid()) {
            logW("flushShapeToPage, bitmap invalid, slice.state = ${sliceInfo.state}")
            return false
        }
        val shape = shapeFlushInfo.shapeReference.shape
        val renderContext = shapeFlushInfo.renderContext
        val canvas = Canvas(bitmap)
        // Maps view coordinates back into slice bitmap pixels using the page's current scale and
        // node translation.
        val normalizeMatrix = createInverseNormalizeMatrix(pageRenderNodeInfo)
        // The flush matrix is applied after the normalize matrix, so the canvas takes shape
        // coordinates through both into slice pixels.
        val matrix = normalizeMatrix.copy().apply {
            postConcat(shapeFlushInfo.createFlushMatrix(pageRenderNodeInfo.virtualPageBoxInfo))
        }
        canvas.concat(matrix)
        renderContext.updateCanvas(canvas)
        // On a failed render the shape gets no verify id and isPageNormalFlushFinish is not
        // changed.
        if (!render(renderContext)) {
            logW("flushShapeToPage, lowLatencyRender fail")
            return false
        }
        // The id must exist before it is added to verifyIdList, which reFlushPendingShapes later
        // checks.
        shape.ensureShapeUniqueId()
        if (shapeFlushInfo.addVerifyId) {
            sliceInfo.verifyIdList.addIfNotContains(shape.shapeUniqueId)
        }
        // a flush into an out-of-date slice is not finished, it is flushed again after the next page refresh.
        shapeFlushInfo.isPageNormalFlushFinish = !pageRenderNodeInfo.isSliceOutOfDate
        log("flushShapeToPage, lastRenderShapeId = ${shape.shapeUniqueId}, flushFinish = ${shapeFlushInfo.isPageNormalFlushFinish}, normalizeMatrix = $normalizeMatrix, isSliceOutOfDate = ${pageRenderNodeInfo.isSliceOutOfDate}")
        return true
    }

    /**
     * Looks up the page's node and slice; returns false without drawing when either is missing.
     */
    private fun flushShapeToPageImpl(shapeFlushInfo: ShapeFlushInfo,
                                     render: (RenderContext) -> Boolean = {
                                         shapeFlushInfo.shapeReference.shape.lowLatencyRender(it)
                                     }): Boolean {
        val pageRenderNodeInfo = pageRenderNodeMap[shapeFlushInfo.virtualPageBoxInfo.id]
                ?: return false
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return false
        return flushShapeToPage(pageRenderNodeInfo, sliceInfo, shapeFlushInfo, render)
    }

    /**
     * After the page slice is refreshed, flush the stashed shapes again.
     */
    private fun reFlushPendingShapes(renderNodeInfo: PageRenderNodeInfo) {
        // Runs from refreshPage after the new slice has been installed and isSliceOutOfDate
        // recomputed.
        val notePageId = renderNodeInfo.virtualPageBoxInfo.id
        val pendingShapeFlushInfos = stashedShapeFlushInfos[notePageId] ?: return
        if (pendingShapeFlushInfos.isEmpty()) {
            return
        }
        val sliceInfo = renderNodeInfo.sliceInfo ?: return

        // Shapes whose id is already in the new slice's verifyIdList are treated as drawn in it.
        val reFlushList = pendingShapeFlushInfos.filter { sliceInfo.verifyIdList.contains(it.shapeId()) }
        // if slice has render shape, no need to render again, only clean shape cache.
        reFlushList.forEach {
            it.isPageNormalFlushFinish = true
            clearShapeCache(it)
        }
        pendingShapeFlushInfos.removeAll(reFlushList)

        // re flush list can be empty, do not skip.
        pendingShapeFlushInfos.forEach {
            // Each remaining shape is drawn again onto the new slice bitmap; a shape drawn into a
            // slice that is still out of date stays unfinished.
            flushShapeToPageImpl(it)
        }

        // after re-render, clear cache if finish.
        val removeList = pendingShapeFlushInfos.filter { it.isPageNormalFlushFinish }
        // Finished flushes are cleared and dropped; unfinished ones remain stashed for the next
        // refresh.
        removeList.forEach { clearShapeCache(it) }
        pendingShapeFlushInfos.removeAll(removeList)
        log("reFlushToPage, rn.id = ${renderNodeInfo.renderNode.uniqueId}, page.id = $notePageId, reFlushList = ${removeList.size}, hasRenderList = ${reFlushList.size}, remainList = ${pendingShapeFlushInfos.size}")
    }

    /**
     * Installs a newly rendered slice into its page's node; a null argument or an evicted page is
     * logged or ignored.
     */
    fun refreshPage(pageSliceInfo: PageSliceInfo?) {
        if (pageSliceInfo == null) {
            logW("pageSliceInfo null, refresh fail")
            return
        }
        val virtualPageBoxInfo = pageSliceInfo.virtualPageBoxInfo
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        val result = pageRenderNodeInfo.updateSliceInfo(pageSliceInfo)
        // A change in render node size also forces re-recording, even when the slice update itself
        // did not succeed.
        if (result.success || pageRenderNodeInfo.isRenderNodeSizeChanged()) {
            // Order matters: the node is recorded with the new slice, the out-of-date flag is
            // recomputed, and only then are pending shapes re-flushed, because their finish state
            // is read from that flag.
            recordRenderNode(pageRenderNodeInfo)
            updateSliceOutOfDate(pageRenderNodeInfo)
            reFlushPendingShapes(pageRenderNodeInfo)
            sliceStateManager.afterRefreshPage(result)
        }
        log("refreshPage, id = ${virtualPageBoxInfo.id}, actualScale = ${virtualPageBoxInfo.actualScale}")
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

    override fun setBackground(geoLayout: GeoLayout?) {
        backgroundShaderWrapper.geoLayout = geoLayout
    }

    /**
     * Re-records an existing page node when its box changed, or always when forceUpdate is set;
     * pages without a node are ignored.
     */
    override fun updateExistsRenderNode(virtualPageBoxInfo: BoxInfo, forceUpdate: Boolean) {
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        val isChanged = pageRenderNodeInfo.updateRenderNodeBoxInfo(virtualPageBoxInfo)
        if (!forceUpdate && !isChanged) {
            return
        }
        // The flag is recomputed before recording, so later flushes onto this page judge finish
        // state by the new box.
        updateSliceOutOfDate(pageRenderNodeInfo)
        pageRenderNodeInfo.renderNode.discardDisplayList()
        recordRenderNode(pageRenderNodeInfo)
        log("updateExistsRenderNode, isSliceOutOfDate = ${pageRenderNodeInfo.isSliceOutOfDate}")
    }

    private fun updateSliceOutOfDate(pageRenderNodeInfo: PageRenderNodeInfo) {
        val sliceInfo = pageRenderNodeInfo.sliceInfo ?: return
        val pageNoteInfo = pageRenderNodeInfo.virtualPageBoxInfo.noteInfo ?: return
        // A slice counts as out of date only when high quality is not enabled for the viewport and
        // the page's actualScale differs from the slice's.
        pageRenderNodeInfo.isSliceOutOfDate = !pageRenderNodeInfo.virtualPageBoxInfo.isEnabledHighQuality(viewportRectF()) && pageNoteInfo.actualScale != sliceInfo.boxInfo.actualScale
    }

    /**
     * Attempts the flush and stashes it per page when it is not finished, whether the draw did not
     * run or landed in an out-of-date slice.
     */
    private fun flushShapeToPageWithStash(shapeFlushInfo: ShapeFlushInfo,
                                          render: (RenderContext) -> Boolean = {
                                              shapeFlushInfo.shapeReference.shape.lowLatencyRender(it)
                                          }): Boolean {
        val isSuccess = flushShapeToPageImpl(shapeFlushInfo, render)
        // A failed early return leaves isPageNormalFlushFinish as it was, so an unfinished info is
        // stashed even when the draw never happened.
        if (!shapeFlushInfo.isPageNormalFlushFinish) {
            // keep the unfinished flush until the page is refreshed
            val stashedInfo = shapeFlushInfo.stashShapeFlushInfo()
            stashedShapeFlushInfos.computeIfAbsent(stashedInfo.virtualPageBoxInfo.id) { mutableListOf() }.add(stashedInfo)
        }
        return isSuccess
    }

    /**
     * The viewport size is taken from the slice cache's SizeConfig, which is set by resizeCache.
     */
    fun viewportRectF(): RectF {
        return sliceLruCache.sizeConfig.viewportSize.toRectF()
    }

    /**
     * Parameters for createDisplayBoxObservable; renderMaxScale defaults to
     * RENDER_MAX_SCREEN_SCALE, and only the scaling variant overrides it.
     */
    private data class DisplayBoxListParams(val editorBundle: EditorBundle,
                                            val visibleBoxList: List<BoxInfo>,
                                            val forceRequestAllBoxList: Boolean = false,
                                            val renderMaxScale: Float = AppConfig.RENDER_MAX_SCREEN_SCALE,)
}
