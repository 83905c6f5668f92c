/*
 * Keeps search highlight rectangles for each page and records them into one RenderNode per page,
 * which is then drawn on the host canvas or into a bitmap. Search results are grouped by page id
 * in searchHighlightMap, and page boxes from the visible list fill the insertion-ordered
 * pageRenderNodeMap, which evicts any page not in the latest list. Changing a page's highlights
 * discards that page's display list, and onDraw re-records it lazily the next time it is drawn.
 * During animateBoxChange an animating flag keeps recordRenderNode from resetting node positions
 * while RenderNodeAnimator moves them.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet

class PageSearchHighlightRenderHandler : IRenderHandler {

    /**
     * DARKEN keeps the darker of source and destination on each channel, so the fill tints the
     * page without covering darker text.
     */
    private val highlightPaint = Paint().apply {
        color = UniversalThemeUtils.getHighlightColor()
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
    }

    /**
     * Set while a box animation runs. It makes a second animateBoxChange call a no-op and stops
     * recordRenderNode from setting node positions.
     */
    private var animating = false
    /**
     * Keyed by page box id. Being a LinkedHashMap, it iterates pages in the order they were first
     * added.
     */
    internal var pageRenderNodeMap = LinkedHashMap<String, PageRenderNodeInfo>()
    /**
     * A bean with a null pageId is stored under the empty-string key. Repeated adds append to the
     * list and are never merged.
     */
    private val searchHighlightMap = mutableMapOf<String, MutableList<NoteSearchBean>>()

    override fun addNoteSearchBeanList(list: List<NoteSearchBean>): Boolean {
        // Only pages that got new beans have their display lists discarded, so onDraw re-records
        // just those pages. The method returns true for any non-empty list, even when no page node
        // exists for the ids.
        list.toMapList({ it.pageId ?: "" }, { it }).forEach { (key, value) ->
            searchHighlightMap.getOrPut(key) { mutableListOf() }.addAll(value)
            discardRenderNodes(listOf(key))
        }
        return list.isNotEmpty()
    }

    /**
     * If an animation is already running, this emits the handler at once and does no animation.
     * Otherwise the order is: ensure nodes exist for the animated boxes, run the animation, then
     * clear the flag.
     */
    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        if (animating) {
            return Observable.just(this)
        }
        animating = true
        val animator = RenderNodeAnimator(hostView)
        return Observable.just(this)
                .doOnNext {
                    prepareDisplayBoxList(args.animateBoxList)
                }
                .flatMap(AnimateBoxMapper(animator, this, args))
                .doOnNext {
                    animating = false
                }
                .doFinally {
                    // This covers completion, error and disposal when the animation emits nothing,
                    // so the flag cannot stay set.
                    animating = false
                }
    }

    /**
     * The highlight data is kept, so a later refresh creates and records the nodes again.
     */
    override fun clearDisplay() {
        discardRenderNodes(pageRenderNodeMap.keys)
        pageRenderNodeMap.clear()
    }

    override fun clearNoteSearchBeanList(): Boolean {
        // Returns true only when there were highlights to remove.
        val result = searchHighlightMap.size > 0
        if (result) {
            discardRenderNodes(searchHighlightMap.keys)
            searchHighlightMap.clear()
        }
        return result
    }

    /**
     * The scaling and scrolling variants delegate here, so all three paths evict and refresh pages
     * the same way.
     */
    override fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createVisibleBoxObservable(visibleBoxList)
    }

    override fun createDisplayScalingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }

    override fun createDisplayScrollingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }

    override fun destroy() {
        clearDisplay()
    }

    override fun draw(bitmap: Bitmap) {
        // Each page is drawn at its node's translation. The translation is undone after every
        // page, so offsets do not add up across pages.
        val canvas = Canvas(bitmap)
        pageRenderNodeMap.forEach { (_, info) ->
            val tx = info.renderNode.translationX
            val ty = info.renderNode.translationY
            canvas.translate(tx, ty)
            drawSearchHighlights(info, canvas)
            canvas.translate(-tx, -ty)
        }
    }

    override fun evict(keepList: Set<String>) {
        // The loop runs over a copy because entries are removed from the live map during
        // iteration.
        pageRenderNodeMap.toMap().forEach { (id, _) ->
            if (!keepList.contains(id)) {
                val removedNode = pageRenderNodeMap.remove(id)
                removedNode?.renderNode?.discardDisplayList()
                log("evict, ${removedNode?.virtualPageBoxInfo?.id}")
            }
        }
    }

    override fun getDisplayDebugString(): String {
        var result = this.toSimpleNameString() + "\n"
        result += "pageRenderNodeMap.size = ${pageRenderNodeMap.size}\n"
        result += "searchHighlightMap.size = ${searchHighlightMap.size}\n"
        return result
    }

    override fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return pageRenderNodeMap[pageId]
    }

    /**
     * Only the display lists are dropped; the entries stay in the map. Keys with no node are
     * skipped.
     */
    private fun discardRenderNodes(keys: Collection<String>) {
        keys.forEach { key ->
            pageRenderNodeMap[key]?.renderNode?.discardDisplayList()
        }
    }

    private fun drawSearchHighlights(info: PageRenderNodeInfo, canvas: Canvas) {
        val pageInfo = info.virtualPageBoxInfo
        val highlights = searchHighlightMap[pageInfo.id]
        if (highlights.isNullOrEmpty()) return
        // Rects are built in unscaled page space and then scaled. With an actualScale of 2, rect
        // (10,10,20,20) becomes (20,20,40,40).
        val scale = pageInfo.actualScale
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        highlights.forEach { bean ->
            val tx = bean.pageOriginRect.left - bean.pageDisplayRect.left
            val ty = bean.pageOriginRect.top - bean.pageDisplayRect.top
            bean.selections?.forEach { selection ->
                selection.rectangles().forEach { origin ->
                    val rect = origin.copy()
                    // 将文本选择区域内容坐标映射为页面原始坐标
                    bean.contentMapToPageRect(rect)
                    matrix.mapRect(rect)
                    canvas.drawRect(rect, highlightPaint)
                }
            }
            bean.shapes?.forEach { shape ->
                val rectList = bean.shapesSelectionRects[shape]
                // Per-shape selection rects are used when present. Otherwise the shape's whole
                // bounding rect is highlighted.
                val selectionRects = if (rectList.isNonBlank()) {
                    rectList!!.map { it.copy() }
                } else {
                    listOf(shape.boundingRect.copy())
                }
                selectionRects.forEach {
                    // 将页面形状坐标映射为页面原始坐标
                    it.offset(tx, ty)
                    matrix.mapRect(it)
                    canvas.drawRect(it, highlightPaint)
                }
            }
        }
    }

    private fun prepareDisplayBoxList(boxList: List<BoxInfo>) {
        // Nodes are created here but not recorded. onDraw records them later only if they have
        // highlights.
        evict(boxList.toBoxIdSet())
        boxList.forEach {
            pageRenderNodeMap.getOrPut(it.id) { PageRenderNodeInfo(it) }
        }
    }

    private fun createVisibleBoxObservable(visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        // Eviction runs when this method is called, before anyone subscribes. Refreshing happens
        // per emitted box.
        evict(visibleBoxList.toBoxIdSet())
        return Observable.fromIterable(visibleBoxList)
                .doOnNext { refreshPage(it) }
                .doOnComplete { log("pageCount = ${pageRenderNodeMap.size}") }
    }

    private fun refreshPage(virtualPageBoxInfo: BoxInfo) {
        val nodeInfo = pageRenderNodeMap.getOrPut(virtualPageBoxInfo.id) {
            PageRenderNodeInfo(virtualPageBoxInfo)
        }.apply { isVisible = true }
        // The node is re-recorded only when updateRenderNodeBoxInfo reports a change, so unchanged
        // pages keep their display lists.
        if (nodeInfo.updateRenderNodeBoxInfo(virtualPageBoxInfo)) {
            recordRenderNode(nodeInfo)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Only visible pages that have highlights are drawn. A node whose display list was
        // discarded is re-recorded here before it is drawn.
        if (searchHighlightMap.isEmpty()) {
            return
        }
        pageRenderNodeMap.filter {
            it.value.isVisible
        }.filter {
            searchHighlightMap.containsKey(it.value.virtualPageBoxInfo.id)
        }.forEach { (_, nodeInfo) ->
            if (!nodeInfo.renderNode.hasDisplayList()) {
                Debug.w(PageSearchHighlightRenderHandler::class.java, "no display list, re-record page render node, rn.id = ${nodeInfo.renderNode.uniqueId}")
                recordRenderNode(nodeInfo)
            }
            canvas.drawRenderNode(nodeInfo.renderNode)
        }
    }

    private fun recordRenderNode(info: PageRenderNodeInfo) {
        val nodeBox = info.toRenderNodePositionRect()
        val renderNode = info.renderNode
        // While animating, the animator owns the node position, so setting it here would undo the
        // motion.
        if (!animating) {
            renderNode.setPosition(nodeBox)
        }
        // With clipping off, highlights that extend past the node bounds are still drawn.
        renderNode.setClipToBounds(false)
        val canvas = renderNode.beginRecording()
        try {
            drawSearchHighlights(info, canvas)
        } finally {
            renderNode.endRecording()
        }
    }

    override fun setPageVisible(virtualPageBoxInfo: BoxInfo, visible: Boolean) {
        pageRenderNodeMap[virtualPageBoxInfo.id]?.let {
            // Visibility is changed only when isNeedUpdateRenderNode is false for this box.
            // Otherwise the flag is left as it is.
            if (!it.isNeedUpdateRenderNode(virtualPageBoxInfo)) {
                it.isVisible = visible
            }
        }
    }

    override fun updateExistsRenderNode(virtualPageBoxInfo: BoxInfo, forceUpdate: Boolean) {
        // Unknown page ids are ignored. The node is re-recorded when its box info changed or when
        // forceUpdate is true.
        pageRenderNodeMap[virtualPageBoxInfo.id]?.let {
            val updated = it.updateRenderNodeBoxInfo(virtualPageBoxInfo)
            if (!forceUpdate && !updated) {
                return
            }
            it.renderNode.discardDisplayList()
            recordRenderNode(it)
        }
    }

}
