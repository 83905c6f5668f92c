/*
 * Draws a note page's background bitmap onto a Canvas, sizing it by a scale factor that compares
 * the view size with RenderMeasure's default page size. In export mode the factor is skipped and
 * raw sizes are used. background supplies the tile or image dimensions, so it must be set before
 * any scaled width or height is read. The page and view sizes feed getScale and getScaledPageSize,
 * and changing either one empties the shared bitmap LRU cache. bkGroundConfig picks the drawing
 * mode in drawByScaleType, and drawBackGround can apply a matrix around that drawing.
 */
package com.vallezo.android.sdk.note.common.data.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.scaleToFitCenter
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SvgUtil
import com.vallezo.android.sdk.note.common.data.render.RenderMeasure
import com.vallezo.android.sdk.note.common.utils.BitmapLruCache
import com.vallezo.android.sdk.replicator.note.data.background.BKGroundConfig
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundRes
import com.vallezo.android.sdk.replicator.note.data.background.NoteBackgroundType

import org.apache.commons.lang3.math.NumberUtils

class BKGroundManager {
    /**
     * The capacity passed to BitmapLruCache is 20 * 1024 * 1024 = 20971520.
     */
    var bitmapCache = BitmapLruCache(20 * 1024 * 1024)
    val pageSize: Size = Size()
    /**
     * Because the view size starts equal to the default page size, getScale returns 1.0 until
     * setViewSize changes it.
     */
    val viewSize: Size = Size(RenderMeasure.defaultPageWidth, RenderMeasure.defaultPageHeight)
    private var deviceSize: RectF = ResManager.screenRectF
    private var bkGroundConfig = BKGroundConfig()
    var background: BkGroundRes? = null
    var documentId: String? = null

    /**
     * When true, getScaledWidth, getScaledHeight and getScaledPageSize return raw sizes without
     * applying getScale.
     */
    var isExportModel: Boolean = false

    fun cacheBitmap(key: String, bitmap: Bitmap?) {
        bitmap?.let {
            bitmapCache.put(key, it)
        }
    }

    /**
     * SVG files and scale type 0 are decoded straight to the scaled size. Any other type is
     * decoded to the scaled width and then fit-centred onto a bitmap of the scaled width and
     * height by scaleToPage.
     */
    private fun loadBitmap(imagePath: String, scaleType: Int): Bitmap? {
        if (SvgUtil.isSvgImage(imagePath)){
            return SvgUtil.decodeSvgAsBitmap(imagePath, getScaledWidth(), getScaledHeight())
        }else {
            return when (scaleType) {
                0 -> BitmapUtils.decodeBitmap(imagePath, getScaledWidth(), getScaledHeight())
                2 -> scaleToPage(BitmapUtils.scaleToWidthRatioBitmap(imagePath, getScaledWidth()))
                else -> scaleToPage(BitmapUtils.scaleToWidthRatioBitmap(imagePath, getScaledWidth()))
            }
        }
    }

    // scale type 0 stretches, 2 tiles, 3 draws at original size, anything else fits center
    fun drawByScaleType(canvas: Canvas, bitmap: Bitmap) {
        when (bkGroundConfig.scaleType) {
            0 -> drawStretched(canvas, bitmap)
            2 -> drawTiled(canvas, bitmap)
            3 -> canvas.drawBitmap(bitmap, 0f, 0f, null)
            else -> drawFitCenter(canvas, bitmap)
        }
    }

    fun clear() {
        background = null
        clearBgBitmapCache()
    }

    fun clearBgBitmapCache() {
        bitmapCache.evictAll()
    }

    /**
     * The destination rect comes from BitmapUtils.getScaleFitCenterRect, using the whole bitmap as
     * the source and the scaled page bounds as the target.
     */
    fun drawFitCenter(canvas: Canvas, bitmap: Bitmap) {
        val pageSize = getScaledPageSize()
        val pageSrc = Rect(0, 0, pageSize.width, pageSize.height)
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawBitmap(bitmap, src, BitmapUtils.getScaleFitCenterRect(src, pageSrc), null)
    }

    /**
     * Returns false and draws nothing when no bitmap is available. The dst argument is not read
     * here.
     */
    fun drawBackGround(context: Context, canvas: Canvas, dst: Rect?, matrix: Matrix?): Boolean {
        val backgroundBitmap: Bitmap? = getCurrentBackgroundBitmap(context)
        backgroundBitmap ?: return false

        // Canvas.setMatrix replaces the current matrix, so it is wrapped in save/restore to keep
        // the caller's transform for later drawing.
        matrix?.let {
            canvas.save()
            canvas.setMatrix(it)
        }
        drawByScaleType(canvas, backgroundBitmap)
        matrix?.let {
            canvas.restore()
        }
        return true
    }

    /**
     * A null source rect draws the whole bitmap stretched to the scaled page, without keeping its
     * aspect ratio.
     */
    fun drawStretched(canvas: Canvas, bitmap: Bitmap) {
        val pageSize = getScaledPageSize()
        val dstRect = Rect(0, 0, pageSize.width, pageSize.height)
        canvas.drawBitmap(bitmap, null, dstRect, null)
    }

    /**
     * The tile count is the ceiling of page size divided by scaled tile size, and at least 1.
     * Example: page width 1000 with a scaled tile width of 300 gives ceil(3.33) = 4 columns, drawn
     * at x = 0, 300, 600 and 900.
     */
    fun drawTiled(canvas: Canvas, bitmap: Bitmap) {
        val countX = Math.ceil((pageSize.width.toFloat() / getScaledWidth()).toDouble()).toInt().coerceAtLeast(1)
        val countY = Math.ceil((pageSize.height.toFloat() / getScaledHeight()).toDouble()).toInt().coerceAtLeast(1)
        for (w in 0 until countX) {
            for (h in 0 until countY) {
                canvas.drawBitmap(bitmap, (w * getScaledWidth()).toFloat(), (h * getScaledHeight()).toFloat(), null)
            }
        }
    }

    /**
     * Requires background to be non-null, otherwise the !! throws. Example: a height of 200 with
     * scale 1.5 gives 300, truncated by toInt.
     */
    private fun getScaledHeight(): Int {
        val height = background!!.height.toInt()
        return if (!isExportModel) (height * getScale()).toInt() else height
    }

    /**
     * A null resource gives null. Non-file types go to loadResBackground by type, and file types
     * go to loadFileBackground with the whole resource.
     */
    fun getBackgroundBitmap(context: Context?, background: BkGroundRes?): Bitmap? {
        when {
            background == null -> {
                return null
            }
            !NoteBackgroundType.isFileType(background.type) -> {
                return loadResBackground(context, background.type)
            }
            else -> {
                return loadFileBackground(context, background)
            }
        }
    }

    fun getCurrentBackgroundBitmap(context: Context): Bitmap? {
        return getBackgroundBitmap(context, background)
    }

    /**
     * FLOAT_ONE turns each ratio into float division. The larger ratio wins, so a view at 2x the
     * default width and 1.5x the default height gives a scale of 2.0.
     */
    fun getScale(): Float {
        return Math.max(viewSize.width * NumberUtils.FLOAT_ONE / RenderMeasure.defaultPageWidth,
                viewSize.height * NumberUtils.FLOAT_ONE / RenderMeasure.defaultPageHeight)
    }

    private fun getScaledWidth(): Int {
        val width = background!!.width.toInt()
        return if (!isExportModel) (width * getScale()).toInt() else width
    }

    fun getCachedBitmap(key: String): Bitmap? {
        return bitmapCache[key]
    }

    fun loadFileBackground(context: Context?, background: BkGroundRes): Bitmap? {
        return null
    }

    fun loadResBackground(context: Context?, type: Int): Bitmap? {
        return null
    }

    /**
     * Export mode returns the raw page size, and an empty page returns 0x0. Otherwise both sides
     * are scaled and truncated, so an 800x600 page at scale 2.0 becomes 1600x1200.
     */
    fun getScaledPageSize(): Size {
        val size = Size(0, 0)
        if (isExportModel) {
            return size.setWidth(pageSize.width).setHeight(pageSize.height)
        }
        if (pageSize.isEmpty) {
            return size
        }
        val scaleWidth = (pageSize.width * getScale()).toInt()
        val scaleHeight = (pageSize.height * getScale()).toInt()
        return size.setWidth(scaleWidth).setHeight(scaleHeight)
    }

    fun loadImageBackground(background: BkGroundRes?): Bitmap? {
        return null
    }

    fun loadPdfBackground(background: BkGroundRes?): Bitmap? {
        return null
    }

    fun scaleToPage(origin: Bitmap?): Bitmap? {
        return scaleBitmapTo(origin, getScaledWidth(), getScaledHeight())
    }

    /**
     * Bitmap.createBitmap throws for a width or height of zero or less, so both must be positive.
     * The result is a new ARGB_8888 bitmap with the origin fit-centred into it.
     */
    fun scaleBitmapTo(origin: Bitmap?, width: Int, height: Int): Bitmap? {
        if (!BitmapUtils.isValid(origin)) {
            return null
        }
        val pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (!BitmapUtils.isValid(pageBitmap)) {
            return null
        }
        origin?.scaleToFitCenter(pageBitmap)
        return pageBitmap
    }

    fun loadCustomBackground(background: BkGroundRes?): Bitmap? {
        return null
    }

    /**
     * A null config is ignored, so the previous scale type stays in effect.
     */
    fun setBkGroundConfig(config: BKGroundConfig?) {
        if (config == null) {
            return
        }
        bkGroundConfig = config
    }

    fun setDeviceSize(rect: RectF?) {
        deviceSize = RectF(rect)
    }

    /**
     * The cache is evicted only when the size actually changes, so repeating the same size keeps
     * cached bitmaps.
     */
    fun setPageSize(pageWidth: Int, pageHeight: Int) {
        if (!pageSize.equals(pageWidth, pageHeight)) {
            clearBgBitmapCache()
        }
        pageSize.setWidth(pageWidth).setHeight(pageHeight)
    }

    /**
     * The view size drives getScale, so a real change evicts the cache before the new size is
     * stored.
     */
    fun setViewSize(viewWidth: Int, viewHeight: Int) {
        if (!viewSize.equals(viewWidth, viewHeight)) {
            clearBgBitmapCache()
        }
        viewSize.setWidth(viewWidth).setHeight(viewHeight)
    }
}
