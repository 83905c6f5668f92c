/*
 * Draws a thin frame around each page box and keeps one render node per page, keyed by page box
 * id. Building the visible-box stream first drops the nodes of pages that are no longer visible,
 * then creates or re-records a node for each page as it is emitted. Frames start hidden.
 * refreshPageAfterRender and setPageVisible switch them on, and only visible frames are drawn,
 * either by replaying nodes on a view canvas or by drawing straight onto a bitmap. Every change to
 * the map or its nodes happens through these methods, and a node's display list is discarded
 * whenever its page is dropped.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet
import io.reactivex.rxjava3.core.Observable

/**
 * Draws a thin frame around each visible page. RenderManager decides, page by page, whether the
 * frame shows (setPageVisible); a page starts hidden until then, so a page not rendered yet gets
 * no frame.
 */
class PageBorderRenderHandler : IRenderHandler {
    /**
     * A 1 px gray stroke with anti-aliasing off, so the line lands on whole pixels.
     */
    private val borderPaint = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = BORDER_WIDTH
        isAntiAlias = false
    }
    /**
     * Keyed by page box id. The linked map keeps insertion order, so pages are drawn in the order
     * they were first seen.
     */
    private val pageRenderNodeMap: MutableMap<String, PageRenderNodeInfo> = linkedMapOf()

    /**
     * The frame has no animation, so this emits one item at once.
     */
    override fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*> {
        return Observable.just(this)
    }

    override fun clearDisplay() {
        // Releases each node's recorded drawing before the entries are dropped.
        pageRenderNodeMap.values.forEach { it.renderNode.discardDisplayList() }
        pageRenderNodeMap.clear()
    }

    override fun destroy() {
        clearDisplay()
    }

    /**
     * Keeps only the visible pages, then emits each of them once its node is up to date.
     */
    override fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        // Eviction happens when the stream is built. ensurePage runs for each page only as
        // subscribers receive it, so nothing is recorded unless the stream is subscribed to.
        evict(visibleBoxList.toBoxIdSet())
        return Observable.fromIterable(visibleBoxList).doOnNext { ensurePage(it) }
    }

    /**
     * Scaling and scrolling take the same path as a normal display, since a frame only depends on
     * the page box.
     */
    override fun createDisplayScalingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }

    override fun createDisplayScrollingBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> {
        return createDisplayBoxListObservable(editorBundle, visibleBoxList)
    }

    /**
     * A page whose content was just drawn shows its frame, where the document's pages have frames.
     */
    override fun refreshPageAfterRender(pageSliceInfo: PageSliceInfo, editorBundle: EditorBundle) {
        // Documents whose pages have no frames leave the map unchanged.
        if (!editorBundle.getUiFeature().supportPageBorder()) {
            return
        }
        ensurePage(pageSliceInfo.virtualPageBoxInfo).isVisible = true
    }

    override fun setPageVisible(virtualPageBoxInfo: BoxInfo, visible: Boolean) {
        // A page without a node is ignored here, so this never creates one.
        pageRenderNodeMap[virtualPageBoxInfo.id]?.isVisible = visible
    }

    override fun updateExistsRenderNode(virtualPageBoxInfo: BoxInfo, forceUpdate: Boolean) {
        // Only pages that already have a node are updated. A node is re-recorded when
        // updateRenderNodeBoxInfo returns true or when forceUpdate is set.
        val pageRenderNodeInfo = pageRenderNodeMap[virtualPageBoxInfo.id] ?: return
        if (pageRenderNodeInfo.updateRenderNodeBoxInfo(virtualPageBoxInfo) || forceUpdate) {
            recordPageRenderNode(pageRenderNodeInfo)
        }
    }

    override fun evict(keepList: Set<String>) {
        // The keys are copied into a list first, so entries can be removed without changing the
        // key set being walked.
        pageRenderNodeMap.keys.toList().forEach {
            if (!keepList.contains(it)) {
                pageRenderNodeMap.remove(it)?.renderNode?.discardDisplayList()
            }
        }
    }

    override fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return pageRenderNodeMap[pageId]
    }

    override fun draw(bitmap: Bitmap) {
        // The frame is drawn directly onto the bitmap's canvas rather than through the node, so
        // the node's translation is applied by hand.
        val canvas = Canvas(bitmap)
        visiblePages().forEach {
            canvas.save()
            canvas.translate(it.renderNode.translationX, it.renderNode.translationY)
            drawBorder(it, canvas)
            canvas.restore()
        }
    }

    override fun onDraw(canvas: Canvas) {
        visiblePages().forEach {
            // A node whose display list was discarded is recorded again before it is replayed.
            if (!it.renderNode.hasDisplayList()) {
                recordPageRenderNode(it)
            }
            canvas.drawRenderNode(it.renderNode)
        }
    }

    override fun getDisplayDebugString(): String {
        return "${toSimpleNameString()}\npageRenderNodeMap.size = ${pageRenderNodeMap.size}\n"
    }

    private fun visiblePages(): List<PageRenderNodeInfo> = pageRenderNodeMap.values.filter { it.isVisible }

    /**
     * A new page's frame stays hidden until the page is reported rendered.
     */
    private fun ensurePage(virtualPageBoxInfo: BoxInfo): PageRenderNodeInfo {
        // New pages start hidden. An existing entry keeps its current visibility.
        val pageRenderNodeInfo = pageRenderNodeMap.getOrPut(virtualPageBoxInfo.id) {
            PageRenderNodeInfo(virtualPageBoxInfo).apply { isVisible = false }
        }
        // Records the node when updateRenderNodeBoxInfo returns true or when it has no display
        // list yet, which covers new nodes and ones whose list was discarded.
        if (pageRenderNodeInfo.updateRenderNodeBoxInfo(virtualPageBoxInfo) || !pageRenderNodeInfo.renderNode.hasDisplayList()) {
            recordPageRenderNode(pageRenderNodeInfo)
        }
        return pageRenderNodeInfo
    }

    private fun recordPageRenderNode(pageRenderNodeInfo: PageRenderNodeInfo) {
        val renderNode = pageRenderNodeInfo.renderNode
        // The node is placed at the page rect, and clipping is off so the frame is not cut at the
        // node bounds.
        renderNode.setPosition(pageRenderNodeInfo.toRenderNodePositionRect())
        renderNode.setClipToBounds(false)
        val canvas = renderNode.beginRecording()
        // finally ends the recording that beginRecording started even if drawing throws.
        try {
            drawBorder(pageRenderNodeInfo, canvas)
        } finally {
            renderNode.endRecording()
        }
    }

    /**
     * The frame lies just inside the page rect, so it is not clipped at the page edge.
     */
    private fun drawBorder(pageRenderNodeInfo: PageRenderNodeInfo, canvas: Canvas) {
        // For example, a rect of 0,0 to 100,200 with a half-width of 0.5 gives 0.5,0.5 to
        // 99.5,199.5, so the 1 px stroke covers the outermost pixel row and column.
        val rect = pageRenderNodeInfo.toRenderNodePositionRect()
        val half = BORDER_WIDTH / 2
        canvas.drawRect(RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half), borderPaint)
    }

    companion object {
        /**
         * The stroke width in pixels. drawBorder insets the frame by half of it.
         */
        private const val BORDER_WIDTH = 1f
    }
}
