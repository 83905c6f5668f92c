/*
 * Coordinates the editor's page drawing by sending each display request to six render handlers
 * kept in one map under fixed keys: normal-quality pages, high-quality pages, page borders, search
 * highlights, reader selections and a list of extra keyed renderers. Display calls first sync
 * render nodes for the visible boxes and pass their ids to the handlers' evict. They then
 * subscribe to each handler's Observable and invalidate the attached View as results arrive, so
 * the actual drawing happens later in onDraw. onDraw draws the five page handlers under the
 * optional displayMatrix and then draws the extra renderers without it. Shape flushes, cache
 * clears and highlight lists are forwarded to the handlers, and a redraw follows only when a
 * handler reports a change.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.RenderNode
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.debug.LogThrottler
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs
import com.vallezo.android.sdk.note.common.data.render.NoteSliceRenderInfo
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

import io.reactivex.rxjava3.core.Observable

import org.greenrobot.eventbus.EventBus
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean.Companion.toPageIdSet
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

class RenderManager {
    /**
     * The View that invalidate redraws. While it is null (before updateEditorView or after
     * destroy), invalidate does nothing and viewSize falls back to the default size.
     */
    var view: View? = null
    /**
     * A transient transform for page content in onDraw. displayWithMatrix sets it during scaling,
     * and updateRenderNodes and refreshHandler reset it to null.
     */
    var displayMatrix: Matrix? = null
    var scale = 1f

    /**
     * Filled once in init with all six keys, and nothing in this class removes an entry, which is
     * what the !! in the handler getters below relies on.
     */
    private val handlers: MutableMap<String, IRenderHandler> = mutableMapOf()
    /**
     * Restarted at the start of every onDraw call, so it measures from the latest frame's start.
     */
    val drawBenchmark = Benchmark()

    init {
        handlers[PAGE_BORDER_HANDLER] = PageBorderRenderHandler()
        handlers[PAGE_NORMAL_HANDLER] = PageNormalRenderHandler()
        handlers[PAGE_HIGH_QUALITY_HANDLER] = PageHighQualityRenderHandler()
        handlers[OTHER_RENDERER_LIST_HANDLER] = OtherRendererListHandler()
        handlers[PAGE_SEARCH_HIGHLIGHT_HANDLER] = PageSearchHighlightRenderHandler()
        handlers[PAGE_READER_SELECTION_HANDLER] = PageReaderSelectionRenderHandler()
    }

    fun clearReaderSelectionList(list: List<ReaderSelection>) {
        // Redraws only when the handler reports that it actually removed something.
        if (pageReaderSelectionRenderHandler.clearReaderSelectionList(list)) {
            invalidate()
        }
    }

    fun clearReaderSelectionList() {
        if (pageReaderSelectionRenderHandler.clearReaderSelectionList()) {
            invalidate()
        }
    }

    fun addNoteSearchBeanList(beanList: List<NoteSearchBean>) : Boolean {
        val result = pageSearchHighlightRenderHandler.addNoteSearchBeanList(beanList)
        // Redraws only when the handler accepted the beans and the contains check between visible
        // page ids and the beans' page ids holds, so results for off-screen pages cost no frame.
        if (result && contains(visibleBoxList().toBoxIdSet(), beanList.toPageIdSet())) {
            invalidate()
        }
        return result
    }

    fun addReaderSelectionList(selectionList: List<ReaderSelection>) : Boolean {
        val result = pageReaderSelectionRenderHandler.addReaderSelectionList(selectionList)
        // Page ids of the new selections, checked against the visible boxes to decide whether a
        // redraw is needed.
        val pageIdSet = selectionList.map { it.pageId() }.toSet()
        if (result && contains(visibleBoxList().toBoxIdSet(), pageIdSet)) {
            invalidate()
        }
        return result
    }

    /**
     * The renderer is stored under key in the extra-renderer handler. Pass invalidate = false to
     * batch several changes before a single redraw.
     */
    fun addRenderer(key: String, renderer: Renderer, invalidate: Boolean = true) {
        otherRenderListHandler.addRenderer(key, renderer)
        if (invalidate) {
            invalidate()
        }
    }

    private fun logBoxInfoMismatch(pageNormalBoxInfo: BoxInfo?, pageHighQualityBoxInfo: BoxInfo) {
        // Text is only collected into the throttler here, and visibleBoxList prints it afterwards
        // through logWarning. A null normal box means the high-quality handler shows a page the
        // normal handler does not. A non-null box is reported only when its visibility differs
        // from the high-quality one.
        logThrottler.collectLogIf { stringBuilder ->
            val pageNormal = pageNormalBoxInfo
            if (pageNormal == null) {
                stringBuilder.append("pageNormalBoxInfo is null")
                stringBuilder.append(", pageHighQualityBoxInfo = ${pageHighQualityBoxInfo.getVisibleDebugString()}")
                stringBuilder.appendLine()
            } else if (!pageNormal.hasSameVisibility(pageHighQualityBoxInfo)) {
                stringBuilder.append("maybe display error after flushShape")
                stringBuilder.appendLine()
                stringBuilder.append("pageNormalBoxInfo = ${pageNormal.toSimpleNameString()}")
                stringBuilder.append(", ${pageNormal.getVisibleDebugString()}")
                stringBuilder.appendLine()
                stringBuilder.append("pageHighQualityBoxInfo = ${pageHighQualityBoxInfo.toSimpleNameString()}")
                stringBuilder.append(", ${pageHighQualityBoxInfo.getVisibleDebugString()}")
                stringBuilder.appendLine()
            }
        }
    }

    private fun createBorderBoxObservable(editorBundle: EditorBundle, boxList: List<BoxInfo>): Observable<*> {
        // Without page-border support, a single-item Observable stands in, so callers that flatMap
        // into this stream still receive an item and complete.
        if (!editorBundle.getUiFeature().supportPageBorder()) {
            return Observable.just(this)
        }
        // For each box the border handler emits, border visibility is recomputed from whether any
        // page handler has rendered that box.
        return pageBorderHandler.createDisplayBoxListObservable(editorBundle, boxList).doOnNext {
            updatePageBorder(editorBundle, it)
        }
    }

    fun cancelAllRenderRequest() {
        // Only the five page handlers are asked; the extra renderer list is skipped.
        pageHandlerMap.values.forEach {
            it.cancelAllRenderRequest()
        }
    }

    fun clearDisplay() {
        // Clears all six handlers, the extra renderer list included, then redraws once.
        handlers.values.forEach {
            it.clearDisplay()
        }
        invalidate()
    }

    fun clearNoteSearchBeanList() {
        if (pageSearchHighlightRenderHandler.clearNoteSearchBeanList()) {
            invalidate()
        }
    }

    fun clearShapeFlushInfo() {
        handlers.values.forEach {
            it.clearShapeFlushInfo()
        }
    }

    fun computeNoteSliceRenderInfoList(virtualPageBoxInfo: BoxInfo): MutableList<NoteSliceRenderInfo> {
        // Builds one entry per cached slice of the page, high-quality first and normal second, so
        // the list has zero, one or two entries. Each render slice is a copy given a new
        // SafeBitmap, so note rendering gets its own bitmap object; the content slice is copied,
        // or stays null.
        return findPageCacheSliceList(virtualPageBoxInfo.id).map {
            NoteSliceRenderInfo(
                noteRenderSlice = it.sliceInfo.copy().also {
                    it.safeBitmap = SafeBitmap()
                },
                contentCacheSlice = it.contentSliceInfo?.copy()
            )
        }.toMutableList()
    }

    fun createNoteRenderArgs(virtualPageBoxInfo: BoxInfo): NoteRenderArgs {
        return NoteRenderArgs(virtualPageBoxInfo).also {
            // Whether excerpt indicators show is read from the stored excerpt option, which must
            // hold an ExcerptAttr for the cast to succeed.
            it.showExcerptIndicator = (MMKVNote.getExcerptShapeAttrOption().get() as ExcerptAttr).showIndicator
            it.sliceRenderInfoList = computeNoteSliceRenderInfoList(virtualPageBoxInfo)
        }
    }

    fun destroy() {
        // Cleared first, so invalidate calls from subscriptions that still run after destroy reach
        // no view.
        view = null
        handlers.values.forEach {
            it.destroy()
        }
    }

    fun displayBoxList(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        // The order matters: render nodes are synced, the view redraws from what is already
        // cached, and then the handlers start producing fresh content, each redrawing again as it
        // emits.
        updateRenderNodes(visibleBoxList)
        invalidate()
        displayBoxListAll(editorBundle, visibleBoxList)
    }

    fun displayBoxListAfterRefreshFullScreen(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        updateRenderNodes(visibleBoxList)
        // takeLastOne reduces the high-quality path to one redraw on its last item instead of one
        // per emission.
        pageHighQualityHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).takeLastOne().doOnNext {
            invalidate()
        }.subscribe()
        // Border work is chained to start after normal rendering's last item, and doFinally gives
        // one final redraw when that chain ends. The search and selection streams below add no
        // redraw of their own.
        pageNormalHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).takeLastOne().flatMap {
            createBorderBoxObservable(editorBundle, visibleBoxList)
        }.doFinally {
            invalidate()
        }.subscribe()
        pageSearchHighlightRenderHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).subscribe()
        pageReaderSelectionRenderHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).subscribe()
    }

    fun displayBoxListAfterStopScale(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        // Pending requests from the old scale are cancelled before render nodes are force-updated
        // for the new one.
        cancelAllRenderRequest()
        updateRenderNodes(visibleBoxList, true)
        invalidate()
        displayBoxListAll(editorBundle, visibleBoxList)
    }

    fun displayBoxListAfterStopScroll(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        // Same steps as after scaling, except that pending render requests are not cancelled.
        updateRenderNodes(visibleBoxList, true)
        invalidate()
        displayBoxListAll(editorBundle, visibleBoxList)
    }

    fun displayBoxListAnimation(editorBundle: EditorBundle, context: EditorAnimatorContext) {
        // The handlers re-display animateBoxList, the boxes taking part in the change, but refresh
        // their render nodes against visibleBoxList.
        val animateBoxList = context.animateBoxList
        val visibleBoxList = context.visibleBoxList
        val animateBoxArgs = AnimateBoxArgs(
            animateBoxList = context.animateBoxList,
            visibleBoxList = visibleBoxList,
            moveList = context.moveList,
            addList = context.addList,
            removeList = context.removeList
        )
        val editorView = editorBundle.editorView()
        // Without an editor view, no animation starts and nothing is redrawn.
        if (editorView == null) return

        // For each handler the animation runs first, then the animated boxes are displayed, and
        // each emitted box refreshes that handler's render nodes against the visible list. Only
        // the high-quality and normal chains invalidate; the border, search and selection chains
        // only update page borders.
        pageHighQualityHandler.animateBoxChange(editorView, animateBoxArgs).flatMap {
            pageHighQualityHandler.createDisplayBoxListObservable(editorBundle, animateBoxList)
        }.doOnNext {
            refreshHandler(pageHighQualityHandler, visibleBoxList)
        }.doOnNext {
            invalidate()
        }.subscribe()

        pageNormalHandler.animateBoxChange(editorView, animateBoxArgs).flatMap {
            pageNormalHandler.createDisplayBoxListObservable(editorBundle, animateBoxList)
        }.doOnNext {
            refreshHandler(pageNormalHandler, visibleBoxList)
        }.doOnNext {
            updatePageBorder(editorBundle, it)
            invalidate()
        }.subscribe()

        pageBorderHandler.animateBoxChange(editorView, animateBoxArgs).flatMap {
            pageBorderHandler.createDisplayBoxListObservable(editorBundle, animateBoxList)
        }.doOnNext {
            refreshHandler(pageBorderHandler, visibleBoxList)
        }.doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()

        pageSearchHighlightRenderHandler.animateBoxChange(editorView, animateBoxArgs).flatMap {
            pageSearchHighlightRenderHandler.createDisplayBoxListObservable(editorBundle, animateBoxList)
        }.doOnNext {
            refreshHandler(pageSearchHighlightRenderHandler, visibleBoxList)
        }.doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()

        pageReaderSelectionRenderHandler.animateBoxChange(editorView, animateBoxArgs).flatMap {
            pageReaderSelectionRenderHandler.createDisplayBoxListObservable(editorBundle, animateBoxList)
        }.doOnNext {
            refreshHandler(pageReaderSelectionRenderHandler, visibleBoxList)
        }.doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()
    }

    /**
     * Each handler starts its scaling stream, with borders only when the UI supports them. The
     * gesture's matrix is then stored and the view invalidated, so content already drawn is shown
     * transformed.
     */
    fun displayScalingBoxList(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>, matrix: Matrix) {
        pageHighQualityHandler.createDisplayScalingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            invalidate()
        }.subscribe()
        pageNormalHandler.createDisplayScalingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
            invalidate()
        }.subscribe()
        if (editorBundle.getUiFeature().supportPageBorder()) {
            pageBorderHandler.createDisplayScalingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
                updatePageBorder(editorBundle, it)
            }.subscribe()
        }
        pageSearchHighlightRenderHandler.createDisplayScalingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()
        pageReaderSelectionRenderHandler.createDisplayScalingBoxListObservable(editorBundle, visibleBoxList).subscribe()
        displayWithMatrix(matrix)
    }

    /**
     * Same sequence of handler calls as displayScalingBoxList, but displayMatrix is left as it is.
     */
    fun displayScrollingBoxList(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        pageHighQualityHandler.createDisplayScrollingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            invalidate()
        }.subscribe()
        pageNormalHandler.createDisplayScrollingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
            invalidate()
        }.subscribe()
        if (editorBundle.getUiFeature().supportPageBorder()) {
            pageBorderHandler.createDisplayScrollingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
                updatePageBorder(editorBundle, it)
            }.subscribe()
        }
        pageSearchHighlightRenderHandler.createDisplayScrollingBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()
        pageReaderSelectionRenderHandler.createDisplayScrollingBoxListObservable(editorBundle, visibleBoxList).subscribe()
    }

    fun displayWithMatrix(displayMatrix: Matrix) {
        this.displayMatrix = displayMatrix
        invalidate()
    }

    fun draw(bitmap: Bitmap) {
        logDebug("draw")
        // Draws the five page handlers into the bitmap; extra renderers are not drawn.
        pageHandlerMap.values.forEach {
            it.draw(bitmap)
        }
    }

    fun drawPageContent(canvas: Canvas, isHighQuality: Boolean) {
        // Draws a single quality level, with no displayMatrix applied.
        if (isHighQuality) {
            pageHighQualityHandler.onDraw(canvas)
        } else {
            pageNormalHandler.onDraw(canvas)
        }
    }

    private fun displayBoxListAll(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>) {
        // Each stream reacts as it emits. High-quality pages only redraw, normal pages also
        // recompute that page's border visibility, and the search stream only updates borders.
        pageHighQualityHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            invalidate()
        }.subscribe()
        pageNormalHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
            invalidate()
        }.subscribe()
        createBorderBoxObservable(editorBundle, visibleBoxList).subscribe()
        pageSearchHighlightRenderHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).doOnNext {
            updatePageBorder(editorBundle, it)
        }.subscribe()
        pageReaderSelectionRenderHandler.createDisplayBoxListObservable(editorBundle, visibleBoxList).subscribe()
    }

    fun findPageCacheSliceList(pageId: String): List<PageSliceInfo> {
        val result = mutableListOf<PageSliceInfo>()
        // The high-quality slice is added before the normal one, which fixes the order
        // computeNoteSliceRenderInfoList sees.
        pageHighQualityHandler.getPageSliceInfo(pageId)?.let {
            result.add(it)
        }
        pageNormalHandler.getPageSliceInfo(pageId)?.let {
            result.add(it)
        }
        return result
    }

    fun findPageNormalSlice(pageId: String): SliceInfo? {
        return pageNormalHandler.getPageSliceInfo(pageId)?.sliceInfo
    }

    fun flushShapeToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        // An id is ensured before any handler sees the shape, so every handler gets the same id.
        shapeFlushInfo.shapeReference.shape.ensureShapeUniqueId()
        // map runs every handler before any result is checked, so each handler receives the shape
        // even after another has accepted it. any then reports whether at least one accepted it.
        val result = handlers.map { (_, handler) ->
            handler.flushShapeToPage(shapeFlushInfo)
        }.any { it }
        // Cache data is cleared only after all handlers have used the shape.
        val clearCache = shapeFlushInfo.clearShapeCacheDataIf()
        logDebug("flushShapeToPage, shape.id = ${shapeFlushInfo.shapeId()}, result = $result, clearCache = $clearCache")
        return result
    }

    /**
     * The default quality comes from asking the box whether high quality is enabled for the
     * current viewport, evaluated at call time. Returns the matching handler's content slice, or
     * null when that handler has no slice for the page.
     */
    fun getDisplayContentSlice(
            virtualPageBoxInfo: BoxInfo,
            isHighQuality: Boolean = virtualPageBoxInfo.isEnabledHighQuality(viewportRect())
    ): SliceInfo? {
        return if (isHighQuality) {
            pageHighQualityHandler.getPageSliceInfo(virtualPageBoxInfo.id)?.contentSliceInfo
        } else {
            pageNormalHandler.getPageSliceInfo(virtualPageBoxInfo.id)?.contentSliceInfo
        }
    }

    fun getDisplayDebugString(): String {
        return buildString {
            appendLine(toSimpleNameString())
            handlers.toMap().forEach { (_, handler) ->
                appendLine(handler.getDisplayDebugString())
            }
        }
    }

    val otherRenderListHandler: IRenderHandler
        get() {
            // The !! holds because init stores this key.
            return handlers[OTHER_RENDERER_LIST_HANDLER]!!
        }

    val pageBorderHandler: IRenderHandler
        get() {
            return handlers[PAGE_BORDER_HANDLER]!!
        }

    val pageHandlerMap: Map<String, IRenderHandler>
        get() {
            // Builds a new filtered map on every access, holding the five keys isPageHandler
            // accepts. Each loop over it therefore works on its own copy.
            return handlers.filter { isPageHandler(it.key) }
        }

    val pageHighQualityHandler: IRenderHandler
        get() {
            return handlers[PAGE_HIGH_QUALITY_HANDLER]!!
        }

    val pageNormalHandler: IRenderHandler
        get() {
            return handlers[PAGE_NORMAL_HANDLER]!!
        }

    val pageReaderSelectionRenderHandler: PageReaderSelectionRenderHandler
        get() {
            // The cast holds because init stores a PageReaderSelectionRenderHandler under this
            // key.
            return handlers[PAGE_READER_SELECTION_HANDLER]!! as PageReaderSelectionRenderHandler
        }

    fun getPageRenderNode(pageId: String): RenderNode? {
        // Only the normal handler's render node is exposed, and the result is null when that
        // handler has no node for the page.
        return pageNormalHandler.getPageRenderNodeInfo(pageId)?.renderNode
    }

    val pageSearchHighlightRenderHandler: IRenderHandler
        get() {
            return handlers[PAGE_SEARCH_HIGHLIGHT_HANDLER]!!
        }

    private fun onDrawEnd() {
    }

    private fun onDrawStart() {
    }

    private fun logDebug(message: String) {
    }

    private fun logWarning(message: String) {
        // Warnings go to LogUtils, tagged with this class's simple name; the throttled mismatch
        // reports arrive here.
        LogUtils.wTag(toSimpleNameString(), message)
    }

    fun invalidate() {
        // Does nothing while no view is attached.
        view?.invalidate()
        logDebug("invalidate")
    }

    fun invalidateNotVisiblePagesIf(pageIdSet: Collection<String>) {
        // Forwarded unchanged to each page handler, which decides for itself which pages are not
        // visible.
        pageHandlerMap.values.forEach {
            it.invalidateNotVisiblePagesIf(pageIdSet)
        }
    }

    fun invalidateSliceByPages(pageIdSet: Collection<String>) {
        // An empty set returns before logging or reaching any handler.
        if (pageIdSet.isEmpty()) return
        logDebug("invalidateSliceByPages: $pageIdSet")
        pageHandlerMap.values.forEach {
            it.invalidateSliceByPages(pageIdSet)
        }
    }

    fun isPageHighQualityOutOfDate(pageId: String): Boolean {
        // A page with no high-quality render node counts as not out of date.
        return pageHighQualityHandler.getPageRenderNodeInfo(pageId)?.isSliceOutOfDate ?: false
    }

    fun isPageRendered(virtualPageBoxInfo: BoxInfo): Boolean {
        // True if any page handler, the border handler included, reports the box as enabled for a
        // page border. updatePageBorder uses this as the border's visibility.
        return pageHandlerMap.values.any { it.isEnabledPageBorder(virtualPageBoxInfo) }
    }

    private fun refreshHandler(pageHandler: IRenderHandler, visibleList: List<BoxInfo>) {
        // Clears the scaling matrix along with the node refresh.
        displayMatrix = null
        visibleList.forEach {
            // A non-forced update for each visible box, followed by a single evict call with all
            // visible ids.
            pageHandler.updateExistsRenderNode(it, false)
        }
        pageHandler.evict(visibleList.toBoxIdSet())
    }

    private fun updateRenderNodes(visibleList: List<BoxInfo>, forceUpdate: Boolean = false) {
        displayMatrix = null
        // Every visible box is updated in every page handler before any eviction. The evict calls
        // are then given the ids of all visible boxes.
        visibleList.forEach {
            pageHandlerMap.values.forEach { pageHandler ->
                pageHandler.updateExistsRenderNode(it, forceUpdate)
            }
        }
        val visibleBoxIdSet = visibleList.toBoxIdSet()
        pageHandlerMap.values.forEach {
            it.evict(visibleBoxIdSet)
        }
    }

    /**
     * Works like flushShapeToPage: every handler receives the shape. Its low-latency data is reset
     * only when at least one handler accepted it and resetLowLatencyData is true.
     */
    fun lowLatencyFlushToPage(shapeFlushInfo: ShapeFlushInfo, resetLowLatencyData: Boolean = true): Boolean {
        shapeFlushInfo.shapeReference.shape.ensureShapeUniqueId()
        val result = handlers.map { (_, handler) ->
            handler.lowLatencyFlushToPage(shapeFlushInfo)
        }.any { it }
        if (result && resetLowLatencyData) {
            shapeFlushInfo.shapeReference.shape.resetLowLatencyData()
        }
        return result
    }

    private fun updatePageBorder(editorBundle: EditorBundle, virtualPageBoxInfo: BoxInfo) {
        // Without border support, the border handler is left untouched.
        if (!editorBundle.getUiFeature().supportPageBorder()) return
        val rendered = isPageRendered(virtualPageBoxInfo)
        pageBorderHandler.setPageVisible(virtualPageBoxInfo, rendered)
    }

    fun onDraw(canvas: Canvas) {
        onDrawStart()
        drawBenchmark.restart()
        // A software canvas gets nothing drawn, extra renderers included, although the benchmark
        // is still restarted.
        if (canvas.isHardwareAccelerated) {
            // Save and restore confine displayMatrix to page content, so the extra renderers draw
            // without it.
            val save = canvas.save()
            canvas.concat(displayMatrix)
            pageHandlerMap.values.forEach {
                it.onDraw(canvas)
            }
            canvas.restoreToCount(save)
            otherRenderListHandler.onDraw(canvas)
            onDrawEnd()
        }
    }

    fun preRenderBoxList(editorBundle: EditorBundle, boxList: List<BoxInfo>) {
        logDebug("preRenderBoxList, size = ${boxList.size}")
        // An empty list is skipped, and only the normal-quality handler pre-renders.
        if (boxList.isEmpty()) return
        pageNormalHandler.createPreRenderBoxListObservable(editorBundle, boxList).subscribe()
    }

    fun removeRenderSilent(key: String) {
        // Removes the renderer without a redraw.
        removeRenderer(key, false)
    }

    fun removeRenderer(key: String, invalidate: Boolean = true) {
        otherRenderListHandler.removeRenderer(key)
        if (invalidate) {
            invalidate()
        }
    }

    fun removeVerifyId(shape: Shape, virtualBoxInfo: BoxInfo): Boolean {
        // Same map-then-any pattern as flushShapeToPage, so every handler is asked even after one
        // returns true.
        return handlers.map { (_, handler) ->
            handler.removeVerifyId(shape, virtualBoxInfo)
        }.any { it }
    }

    fun resizeCache(viewSize: Size = viewSize()) {
        pageHandlerMap.values.forEach {
            // Each page handler receives viewSize.copy(). The default argument reads the view's
            // current size at call time.
            it.resizeCache(viewSize.copy())
        }
    }

    fun safeClearAllNoteSliceCache() {
        // Forwarded to the five page handlers only, and no redraw follows.
        pageHandlerMap.values.forEach {
            it.safeClearAllNoteSliceCache()
        }
    }

    fun safeClearAllSliceCache() {
        pageHandlerMap.values.forEach {
            it.safeClearAllSliceCache()
        }
    }

    fun safeClearPageNoteSliceCache(pageId: String) {
        pageHandlerMap.values.forEach {
            it.safeClearPageNoteSliceCache(pageId)
        }
    }

    fun setBackground(geoLayout: GeoLayout?) {
        // Only the normal handler receives the background layout.
        pageNormalHandler.setBackground(geoLayout)
    }

    fun setReaderSelectionList(selectionList: List<ReaderSelection>) : Boolean {
        // The old list is cleared before the new one is added. If the clear removed anything, the
        // view always redraws, since the old selections may have been on screen. Otherwise it
        // redraws only when the add changed something on a visible page. Returns true if either
        // step reported a change.
        val clearResult = pageReaderSelectionRenderHandler.clearReaderSelectionList()
        val addResult = pageReaderSelectionRenderHandler.addReaderSelectionList(selectionList)
        if (clearResult) {
            invalidate()
        } else if (addResult) {
            val pageIdSet = selectionList.map { it.pageId() }.toSet()
            if (contains(visibleBoxList().toBoxIdSet(), pageIdSet)) {
                invalidate()
            }
        }
        return clearResult || addResult
    }

    fun updateEditorView(view: View?, eventBus: EventBus) {
        this.view = view
        (view as? EditorView)?.let {
            it.renderManager = this
            it.eventBus = eventBus
        }
    }

    fun viewSize(): Size {
        var size = AppConfig.DEFAULT_SIZE
        val currentView = view
        // A width or height of 0 means the view is not laid out yet, so the default is kept. For
        // example, a 1080×0 view yields AppConfig.DEFAULT_SIZE, while a 1080×1920 view yields
        // Size(1080, 1920).
        if (currentView != null && currentView.width != 0 && currentView.height != 0) {
            size = Size(currentView.width, currentView.height)
        }
        return size
    }

    fun viewportRect(): RectF {
        // Built from viewSize, so it uses the same default size when no view is laid out.
        return viewSize().toRectF()
    }

    fun visibleBoxList(): List<BoxInfo> {
        // Starts from the normal handler's boxes keyed by id, then lets each high-quality box
        // replace the entry with its id or add one. For example, if normal shows A and B and high
        // quality shows B and C, the result holds A, the high-quality B, and C. C is logged as
        // missing on the normal side.
        val normalMap = pageNormalHandler.displayBoxList().toMap { it.id }.toMutableMap()
        pageHighQualityHandler.displayBoxList().forEach {
            // put returns the normal box it replaced, or null, and that is what logBoxInfoMismatch
            // compares against.
            logBoxInfoMismatch(normalMap.put(it.id, it), it)
        }
        logThrottler.printLogIf {
            // Any mismatch text collected above is printed as a warning whenever the throttler
            // allows.
            logWarning(it)
        }
        return normalMap.values.toList()
    }

    companion object {
        /**
         * Keys of the six handlers. isPageHandler treats every key except
         * OTHER_RENDERER_LIST_HANDLER as a page handler.
         */
        const val OTHER_RENDERER_LIST_HANDLER = "other_renderer_list_handler"
        const val PAGE_NORMAL_HANDLER = "page_normal_handler"
        const val PAGE_HIGH_QUALITY_HANDLER = "page_high_quality_handler"
        const val PAGE_BORDER_HANDLER = "page_border_handler"
        const val PAGE_SEARCH_HIGHLIGHT_HANDLER = "page_search_highlight_handler"
        const val PAGE_READER_SELECTION_HANDLER = "page_reader_selection_handler"

        const val RENDER_KEY_ERASER = "render_key_eraser"
        const val RENDER_KEY_LASER = "render_key_laser"
        const val RENDER_KEY_RECT_EXCERPT = "render_key_rect_excerpt"
        const val RENDER_KEY_SELECTION = "render_key_selection"
        const val RENDER_KEY_SHAPE_DRAWING = "render_key_shape_drawing"
        const val RENDER_KEY_SHAPE_HIGHLIGHT = "render_key_shape_highlight"
        const val RENDER_KEY_TEXT_EXCERPT = "render_key_text_excerpt"
        const val RENDER_KEY_TEXT_SELECTION = "render_key_text_selection"
        const val RENDER_KEY_TRANSFORM = "render_key_transform"
        const val RENDER_KEY_UNIVERSAL = "render_key_universal"

        const val DRAW_WARNING_TIME_THRESHOLD = 12

        fun isPageHandler(key: String): Boolean {
            // Any key not listed, unknown strings included, is not a page handler.
            return when (key) {
                PAGE_NORMAL_HANDLER,
                PAGE_HIGH_QUALITY_HANDLER,
                PAGE_BORDER_HANDLER,
                PAGE_SEARCH_HIGHLIGHT_HANDLER,
                PAGE_READER_SELECTION_HANDLER -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Shared by logBoxInfoMismatch, which collects text, and visibleBoxList, which prints it.
     */
    private val logThrottler = LogThrottler(1)

    /**
     * Extra renderer registered by key through [addRenderer], drawn after the page content.
     */
    interface Renderer {
        fun onDraw(canvas: Canvas)
    }
}
