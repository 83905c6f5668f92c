/*
 * Paints page slices and views into the animation bitmaps. drawSliceContent places the slices side
 * by side, centred horizontally in the viewport. drawSlice uses computeSliceTop and
 * computeVerticalOffset to set each slice's vertical position. Views are placed at their offset
 * from loadContext.bgLocation, which locationOnBitmap computes.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.Canvas
import android.view.View

import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.locationOnScreen
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo

/**
 * Responsible for painting page slices and view-backed widgets into page bitmaps.
 */
class PageAnimationHolderSlicePainter(
    private val loadContext: PageAnimationHolderLoadContext,
) {

    /**
     * Returns false when the slice bitmap is invalid or null, which ends drawSliceContent's loop.
     * It draws at x 0 because the caller has already translated the canvas.
     */
    private fun drawSlice(
        canvas: Canvas,
        sliceInfo: SliceInfo,
        pageBoxInfo: BoxInfo,
        topBaseline: Float,
    ): Boolean {
        val safeBitmap = sliceInfo.safeBitmap
        if (!safeBitmap.isValid()) {
            return false
        }
        val bitmap = safeBitmap.bitmap ?: return false
        val topY = computeSliceTop(pageBoxInfo, topBaseline)
        canvas.drawBitmap(bitmap, 0f, topY, loadContext.bitmapPaint)
        return true
    }

    /**
     * With vertical-over-page layout the baseline is subtracted and the editor's y on the bitmap
     * is added; for example, top 300, baseline 250 and editor y 40 give 90.
     */
    private fun computeSliceTop(pageBoxInfo: BoxInfo, topBaseline: Float): Float {
        val editorView = loadContext.editorView ?: return pageBoxInfo.visibleRect.top
        return if (!loadContext.pageHolder.verticalOverPageSliceLayout) {
            pageBoxInfo.visibleRect.top + editorView.top
        } else {
            pageBoxInfo.visibleRect.top - topBaseline + locationOnBitmap(editorView).second.toFloat()
        }
    }

    /**
     * For example, tops 100 and 120, tallest slice 600 and viewport height 800 give 100 + (600 -
     * 800) / 2 = 0. computeSliceTop then places the top slice 100 below the editor, centring 600
     * within 800.
     */
    private fun computeVerticalOffset(pageSliceInfoList: List<PageSliceInfo>): Float {
        if (!loadContext.pageHolder.verticalOverPageSliceLayout || pageSliceInfoList.isEmpty()) {
            return 0f
        }
        val rectList = pageSliceInfoList.map { it.virtualPageBoxInfo.visibleRect }
        val topLineY = rectList.minOf { it.top }
        val maxHeightInScreen = rectList.maxOf { it.height() }
        val heightInFactory = loadContext.viewport.height()
        return if (maxHeightInScreen < heightInFactory) {
            topLineY + (maxHeightInScreen - heightInFactory) / 2f
        } else {
            topLineY
        }
    }

    fun drawSliceContent(
        canvas: Canvas,
        pageSliceInfoList: List<PageSliceInfo>,
    ): Boolean {
        var ret = true
        // Sorting by left makes first and last the outer boxes and index 1 the right neighbour of
        // the leftmost box.
        val visibleViewPortList = pageSliceInfoList.mapTo(ArrayList()) { it.virtualPageBoxInfo.box }
        if (visibleViewPortList.size > 1) {
            visibleViewPortList.sortBy { it.left }
        }
        val factoryWidth = loadContext.viewport.width()
        // For example, viewport width 1000 with boxes spanning 0 to 400 and 420 to 820 gives width
        // 820, startLeft 90 and interval 20.
        val currentSliceWidth = visibleViewPortList.last().right - visibleViewPortList.first().left
        // center slices
        val startLeft = ((factoryWidth - currentSliceWidth) / 2f).coerceAtLeast(0f)
        // space between adjacent slices
        val interval = if (visibleViewPortList.size == 1) {
            0f
        } else {
            visibleViewPortList[1].left - visibleViewPortList.first().right
        }
        val topLineY = computeVerticalOffset(pageSliceInfoList)
        canvas.translate(startLeft, 0f)
        if (pageSliceInfoList.isNotEmpty()) {
            for (index in 0 until pageSliceInfoList.size) {
                val info = pageSliceInfoList[index]
                ret = drawSlice(canvas, info.sliceInfo, info.virtualPageBoxInfo, topLineY)
                val next = info.virtualPageBoxInfo.width() + interval
                // The canvas keeps moving right by each slice's width plus the gap, so every slice
                // is drawn at x 0 of its own place.
                canvas.translate(next, 0f)
                if (!ret) {
                    break
                }
            }
        }
        return ret
    }

    /**
     * By default hidden views are skipped, and zero-size views always are; save and restoreToCount
     * undo the translation after drawing.
     */
    fun drawViewContent(canvas: Canvas, view: android.view.View, drawVisible: Boolean = view.isVisible) {
        if (!drawVisible || view.width <= 0 || view.height <= 0) {
            return
        }
        val state = canvas.save()
        val point = locationOnBitmap(view)
        canvas.translate(point.first.toFloat(), point.second.toFloat())
        view.draw(canvas)
        canvas.restoreToCount(state)
    }

    /**
     * Subtracting bgLocation from the view's screen position gives its offset from that stored
     * location, used as bitmap coordinates.
     */
    fun locationOnBitmap(view: android.view.View): Pair<Int, Int> {
        val point = view.locationOnScreen
        return Pair(
            point[0] - loadContext.bgLocation[0],
            point[1] - loadContext.bgLocation[1]
        )
    }
}
