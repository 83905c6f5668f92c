/*
 * Keeps reader selections grouped by page id and draws their rectangles as highlight fills, with
 * one RenderNode per displayed page. The display-list observables evict pages missing from the
 * visible list, then create or update a PageRenderNodeInfo for each box and record its node when
 * updateRenderNodeBoxInfo reports a change. Adding or clearing selections, and theme changes found
 * in onDraw, discard the recorded display lists of the affected pages. onDraw re-records any
 * visible page whose node has no display list and then draws it, while draw(Bitmap) paints the
 * same selections straight onto a bitmap.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

/**
 * Renders reader selection highlights on pages.
 */
class PageReaderSelectionRenderHandler : IRenderHandler {
    /**
     * Its color and xfermode come from highlightColor and textSelectionFillMode;
     * updateThemeSelection keeps all three in step.
     */
    private val selectionPaint: Paint
    private var textSelectionFillMode: PorterDuff.Mode = UniversalThemeUtils.getTextSelectionFillMode()
    private var highlightColor: Int = UniversalThemeUtils.getHighlightColor()
    /**
     * Keyed by page box id; the linked map's insertion order is the order pages are drawn in
     * onDraw and draw.
     */
    private var pageRenderNodeMap: MutableMap<String, PageRenderNodeInfo> = linkedMapOf()
    /**
     * Page id to its selections; a key is removed once its list empties, so containsKey in onDraw
     * means the page has something to draw.
     */
    private val selectionHighlightMap: MutableMap<String, MutableList<ReaderSelection>> = linkedMapOf()

    init {
        selectionPaint = Paint().also {
            it.color = highlightColor
            it.style = Paint.Style.FILL
            it.xfermode = PorterDuffXfermode(textSelectionFillMode)
        }
    }

    /**
     * Returns false for empty input; otherwise it returns whether any selections were stored
     * beforehand, not whether anything was actually removed.
     */
    fun clearReaderSelectionList(list: List<ReaderSelection>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        val invalid = selectionHighlightMap.isNotEmpty()
        if (invalid) {
            // Keyed by pageId, so each stored list is matched against only the selections for its
            // own page.
            val pageIdSelectionListMap = list.toMapList({ it.pageId() }, { it })
            pageIdSelectionListMap.forEach {
                selectionHighlightMap[it.key]?.let { selectionList ->
                    selectionList.removeAll(it.value)
                    // Dropping emptied lists keeps onDraw's early return and its containsKey
                    // filter accurate.
                    if (selectionList.isEmpty()) {
                        selectionHighlightMap.remove(it.key)
                    }
                }
            }
            // Only pages that still hold selections lose their display lists; a page emptied above
            // is skipped by onDraw's filter instead.
            releaseRenderNodes(selectionHighlightMap.keys)
        }
        return invalid
    }

    fun clearReaderSelectionList(): Boolean {
        val invalid = selectionHighlightMap.isNotEmpty()
        if (invalid) {
            // This has to run before clear(), because the keys are read from the map being
            // cleared.
            releaseRenderNodes(selectionHighlightMap.keys)
            selectionHighlightMap.clear()
        }
        return invalid
    }

    /**
     * Selections are appended, so adding the same selection twice stores it twice. Returns true
     * for any non-empty input.
     */
    fun addReaderSelectionList(list: List<ReaderSelection>): Boolean {
        val pageIdSelectionListMap = list.toMapList({ it.pageId() }, { it })
        pageIdSelectionListMap.forEach { map ->
            selectionHighlightMap.computeIfAbsent(map.key) { ArrayList() }.addAll(map.value)
        }
        // Only the touched pages lose their display lists; onDraw re-records them on the next
        // frame.
        releaseRenderNodes(pageIdSelectionListMap.keys)
        return list.isNotEmpty()
    }

    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        // No animation: the observable emits this handler once and completes.
        return Observable.just(this)
    }

    override fun clearDisplay() {
        // Display lists are discarded before the entries are dropped, since afterwards the nodes
        // can no longer be reached.
        releaseRenderNodes(pageRenderNodeMap.keys)
        pageRenderNodeMap.clear()
    }

    override fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createVisibleBoxObservable(visibleBoxList)
    }

    override fun createDisplayScalingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        // Scaling and scrolling use the same evict-and-refresh path as a plain display.
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }

    override fun createDisplayScrollingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }


    override fun destroy() {
        clearDisplay()
    }

    override fun draw(bitmap: Bitmap) {
        // This path draws directly rather than through render nodes; save and restore keep each
        // page's translate and page matrix from leaking to the next page.
        val canvas = Canvas(bitmap)
        pageRenderNodeMap.forEach { (_, pageRenderNodeInfo) ->
            val translationX = pageRenderNodeInfo.renderNode.translationX
            val translationY = pageRenderNodeInfo.renderNode.translationY
            canvas.save()
            canvas.translate(translationX, translationY)
            drawPageSelections(pageRenderNodeInfo, canvas)
            canvas.restore()
        }
    }

    /**
     * Returns the identity when there is no content info. The translate comes after the scale, so
     * the offset is not scaled. For example, with scale 2 and left 10, x = 15 becomes 30 and then
     * 20.
     */
    private fun createPageMatrix(pageRenderNodeInfo: PageRenderNodeInfo): Matrix {
        val pageMatrix = Matrix()
        val pageContentInfo = pageRenderNodeInfo.virtualPageBoxInfo.contentInfo ?: return pageMatrix
        val sourceContentRect = pageContentInfo.originRectFWithMargin
        pageMatrix.postScale(pageContentInfo.actualScale, pageContentInfo.actualScale)
        pageMatrix.postTranslate(-sourceContentRect.left, -sourceContentRect.top)
        return pageMatrix
    }

    override fun evict(keepList: Set<String>) {
        // Iterates over a copy so that removing entries inside the loop is allowed.
        pageRenderNodeMap.toMap().forEach {
            if (!keepList.contains(it.key)) {
                val pageRenderNodeInfo = pageRenderNodeMap.remove(it.key)
                pageRenderNodeInfo?.renderNode?.discardDisplayList()
                log("evict, " + pageRenderNodeInfo?.virtualPageBoxInfo?.id)
            }
        }
    }

    /**
     * Entries stay in the map; only their recorded lists are dropped, so onDraw's hasDisplayList
     * check triggers a re-record.
     */
    private fun releaseRenderNodes(keys: Collection<String>) {
        keys.forEach {
            val pageRenderNodeInfo = pageRenderNodeMap[it]
            pageRenderNodeInfo?.renderNode?.discardDisplayList()
        }
    }

    private fun drawPageSelections(pageRenderNodeInfo: PageRenderNodeInfo, canvas: Canvas) {
        val virtualPageBoxInfo = pageRenderNodeInfo.virtualPageBoxInfo
        val selectionHighlightList = selectionHighlightMap[virtualPageBoxInfo.id]
        // Returning before concat leaves the canvas matrix untouched for pages without selections.
        if (selectionHighlightList.isNullOrEmpty()) {
            return
        }
        canvas.concat(createPageMatrix(pageRenderNodeInfo))
        selectionHighlightList.forEach { readerSelection ->
            readerSelection.rectangles().forEach { rectF ->
                canvas.drawRect(rectF, selectionPaint)
            }
        }
    }

    override fun getDisplayDebugString(): String {
        var str = toSimpleNameString() + "\n"
        str += "pageRenderNodeMap.size = " + pageRenderNodeMap.size + "\n"
        str += "selectionHighlightMap.size = " + selectionHighlightMap.size + "\n"
        return str
    }

    override fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return pageRenderNodeMap[pageId]
    }

    /**
     * Recorded display lists keep the paint state they were drawn with, so any theme change must
     * discard every page's list.
     */
    private fun updateThemeSelection() {
        var invalid = false
        val fillMode = UniversalThemeUtils.getTextSelectionFillMode()
        if (textSelectionFillMode != fillMode) {
            invalid = true
            textSelectionFillMode = UniversalThemeUtils.getTextSelectionFillMode()
            selectionPaint.xfermode = PorterDuffXfermode(textSelectionFillMode)
        }
        if (highlightColor != UniversalThemeUtils.getHighlightColor()) {
            invalid = true
            highlightColor = UniversalThemeUtils.getHighlightColor()
            selectionPaint.color = highlightColor
        }
        if (invalid) {
            releaseRenderNodes(pageRenderNodeMap.keys)
        }
    }
    /**
     * The eviction runs when this is called, but refreshPage runs per box only once the returned
     * observable is subscribed.
     */
    private fun createVisibleBoxObservable(visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        evict(visibleBoxList.toBoxIdSet())
        return Observable.fromIterable(visibleBoxList)
                .doOnNext {
                    refreshPage(it)
                }
                .doOnComplete {
                    log("pageCount = " + pageRenderNodeMap.size)
                }
    }

    private fun refreshPage(virtualPageBoxInfo: BoxInfo) {
        // The first time a box id is seen, a new entry is created for it; every refreshed page is
        // marked visible.
        val pageRenderNodeInfoCache = pageRenderNodeMap
                .computeIfAbsent(virtualPageBoxInfo.id) { PageRenderNodeInfo(virtualPageBoxInfo) }
                .apply {
                    isVisible = true
                }

        // The page is re-recorded only when updateRenderNodeBoxInfo returns true; otherwise the
        // existing display list is kept.
        if (!pageRenderNodeInfoCache.updateRenderNodeBoxInfo(virtualPageBoxInfo)) {
            return
        }
        recordPageRenderNode(pageRenderNodeInfoCache)
    }

    private fun recordPageRenderNode(pageRenderNodeInfo: PageRenderNodeInfo) {
        val boundsRect = pageRenderNodeInfo.toRenderNodePositionRect()
        val renderNode = pageRenderNodeInfo.renderNode
        renderNode.setPosition(boundsRect)
        // With clipping off, rectangles that extend past the node bounds are still drawn.
        renderNode.setClipToBounds(false)
        val canvas = renderNode.beginRecording()
        canvas.apply {
            try {
                drawPageSelections(pageRenderNodeInfo, canvas)
            } finally {
                renderNode.endRecording()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        // With no selections, the theme check and all drawing are skipped.
        if (selectionHighlightMap.isEmpty()) {
            return
        }
        updateThemeSelection()
        pageRenderNodeMap
                .filterValues { it.isVisible }
                .filter { selectionHighlightMap.containsKey(it.value.virtualPageBoxInfo.id) }
                .forEach {
                    // Display lists discarded by the release methods are rebuilt lazily here.
                    if (!it.value.renderNode.hasDisplayList()) {
                        Debug.w(javaClass, "no display list, re-record page render node, rn.id = " + it.value.renderNode.uniqueId)
                        recordPageRenderNode(it.value)
                    }
                    canvas.drawRenderNode(it.value.renderNode)
                }
    }

    override fun setPageVisible(virtualPageBoxInfo: BoxInfo, visible: Boolean) {
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id]
        if (pageRenderNodeInfo == null) {
            return
        }
        // The visibility flag changes only when isNeedUpdateRenderNode returns false for this box;
        // otherwise it is left as it was.
        if (!pageRenderNodeInfo.isNeedUpdateRenderNode(virtualPageBoxInfo)) {
            pageRenderNodeInfo.isVisible = visible
        }
    }

    override fun updateExistsRenderNode(virtualPageBoxInfo: BoxInfo, forceUpdate: Boolean) {
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id]
        // Pages without an entry are ignored; this method never creates one.
        if (pageRenderNodeInfo == null) {
            return
        }
        val boxInfoChange = pageRenderNodeInfo.updateRenderNodeBoxInfo(virtualPageBoxInfo)
        // A box change or forceUpdate discards the old list and re-records it straight away
        // instead of waiting for onDraw.
        if (boxInfoChange || forceUpdate) {
            pageRenderNodeInfo.renderNode.discardDisplayList()
            recordPageRenderNode(pageRenderNodeInfo)
        }
    }
}
