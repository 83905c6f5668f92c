/*
 * Runs the per-page bitmap filters for fixed-layout documents that have theme style data. Image
 * rectangles for the page come from the navigator and are scaled into display coordinates, then
 * merged. The rest of the display area becomes the text regions. Both lists are clipped to the
 * visible area and snapped to whole pixels. The two lists then go to every registered handler in
 * turn, and each handler edits the same bitmap in place. applyDarkModeForBitmapIfNeeded is a
 * narrower path that builds a slice from a bare bitmap and runs only the dark-mode filter.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.roundToIntFloat
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.translateCoordinates
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.extension.docLayoutType

class BitmapHandlerManager {
    val TAG = BitmapHandlerManager::class.java.simpleName
    /**
     * Handlers run in list order on one shared bitmap, so each one sees the output of the handlers
     * before it.
     */
    val handlers: MutableList<IBitmapHandler> = mutableListOf()

    init {
        handlers.add(ImageGammaBitmapHandler())
        handlers.add(SharpenBitmapHandler())
        handlers.add(EmboldenBitmapHandler())
        // Dark mode is added last, so its inversion works on pixels that gamma, sharpening and
        // emboldening have already changed.
        handlers.add(DarkModeBitmapHandler())
    }

    fun applyDarkModeForBitmapIfNeeded(reader: Reader, readerPosition: ReaderPosition, bitmap: Bitmap) {
        if (!reader.isEnabledProcessBitmap()) {
            Debug.d(TAG, "disableEnabledProcessBitmap")
            return
        }

        // A fresh handler is used here rather than the one in handlers, and only the dark-mode
        // filter runs on this path, not gamma, sharpen or embolden.
        if (!DarkModeBitmapHandler().isApplyDarkMode(reader)) {
            Debug.d(TAG, "disable dark mode")
            return
        }

        val (allImageRegions, allTextRegions) = collectRegionsFromBitmap(reader, readerPosition, bitmap)
        DarkModeBitmapHandler().process(reader, bitmap, allTextRegions, allImageRegions)
    }

    fun applyPostBitmapProcess(reader: Reader, contentSliceInfo: SliceInfo) {
        if (!reader.isEnabledProcessBitmap()) {
            Debug.d(TAG, "disableEnabledProcessBitmap")
            return
        }

        val benchmark = Benchmark()
        // Nothing is processed when the slice holds no bitmap.
        val bitmap = contentSliceInfo.safeBitmap.bitmap ?: return

        val (allImageRegions, allTextRegions) = collectRegionsFromSlice(reader, contentSliceInfo)
        benchmark.report("$TAG, CollectRegionsFromPageInfo")

        processWithHandlers(reader, bitmap, allTextRegions, allImageRegions)
    }

    fun applyPostBitmapProcessImage(reader: Reader, bitmap: Bitmap, allImageRegions: List<RectF>) {
        if (!reader.isEnabledProcessBitmap()) {
            return
        }

        // With no text regions, EmboldenBitmapHandler returns early and dark mode skips text
        // inversion, so only the image-region filters and whole-bitmap gamma take effect.
        processWithHandlers(reader, bitmap, allTextRegions = emptyList(), allImageRegions)
    }

    fun collectMergedImageRegions(reader: Reader, contentSliceInfo: SliceInfo): List<RectF> {
        val boxInfo = contentSliceInfo.boxInfo
        val displayRectF = contentSliceInfo.getDisplayRectF()
        // The slice's box id is the position string used to look up this page's images.
        val position = reader.navigator.positionByPositionString(boxInfo.id)
        val imageList = reader.navigator.getImages(position)
        // Too many images: treat the whole display area as one image region
        if (imageList.size >= 100) {
            return listOf(RectF(displayRectF))
        }
        val allImageRegions = convertImagesToRects(contentSliceInfo, imageList)
        return RectUtils.mergeAdjacentRectangles(allImageRegions)
    }

    fun collectRegionsFromBitmap(reader: Reader, readerPosition: ReaderPosition, bitmap: Bitmap): Pair<List<RectF>, List<RectF>> {
        val displayRectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val originSize = reader.pageDataProvider.getPageOriginSize(readerPosition)
        val boxInfo = BoxInfo()
        boxInfo.id = readerPosition.asString()
        boxInfo.box = displayRectF.copy()
        // The scale maps page units to bitmap pixels: a 2000-pixel-high bitmap of a page whose
        // origin height is 1000 gives 2.0, which doubles every image rectangle in
        // convertImagesToRects.
        boxInfo.actualScale = displayRectF.height() / originSize.height()
        val contentSliceInfo = SliceInfo.createContentNote(boxInfo, displayRectF.copy())
        return collectRegionsFromSlice(reader, contentSliceInfo)
    }

    fun collectRegionsFromSlice(reader: Reader, contentSliceInfo: SliceInfo): Pair<List<RectF>, List<RectF>> {
        val displayRectF = contentSliceInfo.getDisplayRectF()
        var allImageRegions = collectMergedImageRegions(reader, contentSliceInfo).toMutableList()
        // Text regions are the display area minus the merged image rectangles.
        var allTextRegions = RectUtils.cutRectByExcludingRegions(displayRectF, allImageRegions).toMutableList()
        // Image regions are rebuilt as the display minus the text regions, so both lists come from
        // the same cutting step; when images cover the whole display the text list is empty and
        // the merged images are kept as they are.
        if (allTextRegions.isNotEmpty()) {
            allImageRegions = RectUtils.cutRectByExcludingRegions(displayRectF, allTextRegions).toMutableList()
        }
        // Clipping runs before rounding so that clipped edges also end up on whole pixels.
        removeInvisibleRegions(contentSliceInfo, allImageRegions)
        removeInvisibleRegions(contentSliceInfo, allTextRegions)
        adjustRectsForBitmapFilter(allImageRegions)
        adjustRectsForBitmapFilter(allTextRegions)
        return allImageRegions to allTextRegions
    }

    fun adjustRectsForBitmapFilter(rectList: List<RectF>) {
        rectList.forEach { rect ->
            rect.left = roundToIntFloat(rect.left)
            rect.top = roundToIntFloat(rect.top)
            rect.right = roundToIntFloat(rect.right)
            rect.bottom = roundToIntFloat(rect.bottom)
            // Right and bottom are pulled in by one after rounding: a rect that rounds to 0..1080
            // ends at 1079, the last column index of a 1080-wide bitmap. Rects are edited in
            // place, so the caller's lists see the change.
            rect.right -= 1
            rect.bottom -= 1
            Debug.d(toSimpleNameString(), "adjustRectForBitmapFilter, rect=$rect")
        }
    }

    fun removeInvisibleRegions(contentSliceInfo: SliceInfo, regionList: MutableList<RectF>) {
        if (regionList.isEmpty()) {
            return
        }
        val visibleRectF = contentSliceInfo.getVisibleRectF()
        // Removals are collected first because removing from regionList while iterating over it
        // would throw.
        val removeRegions = mutableListOf<RectF>()
        regionList.forEach { region ->
            if (!region.intersect(visibleRectF)) {
                removeRegions.add(region)
            }
        }
        regionList.removeAll(removeRegions)
    }

    fun processWithHandlers(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        val benchmark = Benchmark()
        handlers.forEach { handler ->
            benchmark.restart()
            handler.process(reader, bitmap, allTextRegions, allImageRegions)
            benchmark.report("$TAG, ${handler.toSimpleNameString()}")
        }
    }

    fun convertImagesToRects(contentSliceInfo: SliceInfo, imageList: List<ReaderImage>): List<RectF> {
        val rectList = mutableListOf<RectF>()
        imageList.forEach { image ->
            val rect = RectF(image.rectangle())
            // Scaling happens before translation, so the offset from sliceRectFInPage is applied
            // in scaled units.
            rect.scaleRect(contentSliceInfo.boxInfo.actualScale)
            rectList.add(rect.translateCoordinates(contentSliceInfo.sliceRectFInPage))
        }
        return rectList
    }

    /**
     * Member extension, visible only inside this class; all three apply methods check it first.
     */
    fun Reader.isEnabledProcessBitmap(): Boolean {
        return this.docThemeStyleData != null && this.docLayoutType == DocLayoutType.FIXED
    }
}
