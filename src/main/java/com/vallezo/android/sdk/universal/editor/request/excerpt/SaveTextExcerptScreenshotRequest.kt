/*
 * Builds an image of a text excerpt from a page slice bitmap. The display rects of the selected
 * lines are shifted into slice coordinates, and their bounding box sizes a new bitmap. The
 * matching slice area is copied in, and gaps before the first line's start and after the last
 * line's end are cleared to transparent. The PNG goes to the external cache and its path to
 * imgPath. Callers set displayRectFList, sliceScale and writingMode before execute, and an empty
 * displayRectFList makes execute do nothing.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.toRectNonNull
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.boundingRectF
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.translateCoordinates
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import java.io.File

class SaveTextExcerptScreenshotRequest(workBundle: WorkBundle, val virtualPageBoxInfo: BoxInfo, val sliceInfo: SliceInfo) : RxBaseAppRequest(workBundle) {
    var displayRectFList: List<RectF> = mutableListOf()
    /**
     * Holds the display rects in slice coordinates and is filled by updateLocalRects.
     */
    private var localRectList: List<RectF> = mutableListOf()
    var sliceScale: Float = 1.0f
    var imgPath: String = ""
    lateinit var writingMode: WritingMode

    override fun execute(workBundle: WorkBundle) {
        if (displayRectFList.isEmpty()) {
            return
        }
        updateLocalRects()
        saveExcerptScreenshot(workBundle)
    }

    /**
     * find the gap rectangles of the bounding rect with the displayed rect list before and after
     * return a couple of rectangles
     */
    private fun computeGapRects(boundingRectF: RectF): List<RectF> {

        // Gaps narrower than this dimension are left as drawn, and both branches compare width
        // only.
        val gapThreshold = ResManager.getDimens(R.dimen.text_excerpt_screenshot_align_threshold)
        val result: MutableList<RectF> = mutableListOf()

        // first() and last() need localRectList to be non-empty.
        val first = localRectList.first()
        val last = localRectList.last()
        if (writingMode.isVertical()) {
            // In vertical mode, one gap is the strip above the first rect's top, from its left
            // edge to the bounding right edge, and the other is below the last rect's bottom, from
            // the bounding left edge to its right edge.
            val top = RectF(first.left, boundingRectF.top, boundingRectF.right, first.top)
            if (!top.isEmpty && top.width() >= gapThreshold) {
                result.add(top)
            }
            val last2 = RectF(boundingRectF.left, last.bottom, last.right, boundingRectF.bottom)
            if (!last2.isEmpty && last2.width() >= gapThreshold) {
                result.add(last2)
            }
        } else {
            // For example, bounding (0,0,300,60), first (80,0,300,20) and last (0,40,150,60) give
            // gaps (0,0,80,20) and (150,40,300,60), with widths 80 and 150.
            val first2 = RectF(boundingRectF.left, boundingRectF.top, first.left, first.bottom)
            if (!first2.isEmpty && first2.width() >= gapThreshold) {
                result.add(first2)
            }
            val last2 = RectF(last.right, last.top, boundingRectF.right, boundingRectF.bottom)
            if (!last2.isEmpty && last2.width() >= gapThreshold) {
                result.add(last2)
            }
        }
        return result
    }

    /**
     * transform displayed rect list to local rect list
     */
    private fun updateLocalRects() {
        // Without a visible rect, localRectList keeps its previous value.
        val offset = virtualPageBoxInfo.contentInfo?.visibleRect ?: return
        localRectList = displayRectFList.map {
            it.copy().apply {
                // Removes the visible rect's origin before sliceScale is applied, so
                // (110,220,310,240) with visibleRect at (100,200) becomes (10,20,210,40).
                offset(-offset.left, -offset.top)
                scaleRect(sliceScale)
            }
        }.toMutableList()
    }

    private fun createClearPaint() = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        // CLEAR sets the covered pixels to fully transparent whatever the paint colour is.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun drawSlice(canvas: Canvas, sliceInfo: SliceInfo, textRegion: RectF, offset: RectF) {
        val bitmap = sliceInfo.safeBitmap.bitmap
        if (!bitmap.isValid()) {
            return
        }
        // getSliceRectF gives the source area, and an empty one draws nothing, as an invalid
        // bitmap does.
        val sliceRect = sliceInfo.getSliceRectF(textRegion)
        if (sliceRect.isEmpty) {
            return
        }
        val dstRect = textRegion.copy().translateCoordinates(offset)
        // Sizing dstRect to the source rect copies the pixels without stretching them.
        dstRect.right = dstRect.left + sliceRect.width()
        dstRect.bottom = dstRect.top + sliceRect.height()
        canvas.drawBitmap(bitmap, sliceRect.toRectNonNull(), dstRect, null)
    }

    private fun saveExcerptScreenshot(workBundle: WorkBundle) {
        val textRegion = localRectList.boundingRectF()
        val gapRects = computeGapRects(textRegion)
        // A new ARGB_8888 bitmap starts transparent and gets no background fill, so areas the
        // slice does not cover stay transparent.
        val bitmap = Bitmap.createBitmap(textRegion.width().toInt(), textRegion.height().toInt(), Bitmap.Config.ARGB_8888)
        val clearPaint = createClearPaint()
        val canvas = Canvas(bitmap)
        // textRegion serves both as the area read from the slice and as the offset used to place
        // it.
        drawSlice(canvas, sliceInfo, textRegion, textRegion)
        // Clearing after the slice draw keeps the gaps from being painted over.
        gapRects.forEach {
            canvas.drawRect(it.copy().translateCoordinates(textRegion), clearPaint)
        }
        val absolutePath = File(ResManager.appContext.externalCacheDir, UUIDUtils.rawUUID() + ".png").absolutePath
        FileUtils.ensureFileExists(absolutePath)
        bitmap.save(absolutePath)
        Debug.d(javaClass, "saveImg, path = $absolutePath, size = ${bitmap.boundingRectF()}")
        imgPath = absolutePath
    }
}
