/*
 * Fills a rectangle on a canvas with a repeating pattern tile rendered from an optional GeoLayout.
 * updateViewportAndBoundingRectF has to run before onDraw. It loads or reuses the tile shader at
 * the viewport's scale, stores the bounding rect, sets a translation by the negative viewport
 * origin and marks the wrapper visible. onDraw temporarily folds that translation into the
 * shader's local matrix, draws the mapped rectangle, then restores the matrix. A null geoLayout
 * turns every public draw and update call into a no-op.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.LruCache

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect

import java.io.IOException

class GeoLayoutShaderWrapper(var geoLayout: GeoLayout?) {

    companion object {
        const val DEBUG = false
        private const val CACHE_MAX_COUNT = 10
    }

    /**
     * Keyed by layout type, tile pixel width and color. Created on first use and emptied by
     * clearCache.
     */
    private val bitmapShaderLruCache by lazy { LruCache<String, Shader>(CACHE_MAX_COUNT) }

    private val shaderPaint = Paint()

    var boundingRectF: RectF = RectF()

    private var transformMatrix = Matrix()
    private val renderRectF = RectF()

    /**
     * Scratch matrices reused across calls. The temp one also carries the shader's saved local
     * matrix during onDraw.
     */
    private val shaderTempLocalMatrix = Matrix()
    private val shaderRenderLocalMatrix = Matrix()

    /**
     * When true, the drawn rectangle is grown to cover the whole canvas as well as the mapped
     * bounds.
     */
    var isEnabledUnionCanvasBoundingRectF = false

    /**
     * Set only by updateViewportAndBoundingRectF. onDraw draws nothing while it is false.
     */
    var isVisible = false

    private fun logD(msg: String) {
        if (DEBUG) {
            Debug.d(this.javaClass, msg)
        }
    }

    private fun logW(msg: String) {
        Debug.w(this.toSimpleNameString(), msg)
    }

    fun clearCache() = bitmapShaderLruCache.evictAll()

    @Throws(SVGParseException::class, IOException::class)
    private fun loadShaderBitmap(scaleFactor: Float): Shader? {
        val geoLayout = this.geoLayout ?: return null
        val layoutRect = RectF(0f, 0f, geoLayout.spacing, geoLayout.spacing)
        val scaledLayoutRect = layoutRect.copy()
        scaledLayoutRect.scaleRect(scaleFactor)
        // The tile's pixel size truncates the scaled width, clamped to at least 1.
        val cacheWidth = scaledLayoutRect.width().coerceAtLeast(1f).toInt()
        if (cacheWidth < 1) {
            logW("geo shader bitmap create fail")
            return null
        }
        val color = geoLayout.displayFillColor
        // deltaScale stretches the whole-pixel tile back to the exact scaled size. For example, a
        // scaled width of 12.6 gives cacheWidth 12 and deltaScale 1.05.
        val deltaScale = scaledLayoutRect.width() / cacheWidth.toFloat()
        val key = "${geoLayout.properties.layoutType}_${cacheWidth}_${color}"
        var bitmapShader = bitmapShaderLruCache.get(key)
        if (bitmapShader == null) {
            val bitmap = Bitmap.createBitmap(cacheWidth, cacheWidth, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(color)
            }
            val bitmapBoundingRectF = bitmap.boundingRectF()
            logD("key = $key, deltaScale = $deltaScale, scaleFactor = $scaleFactor, color = $color, scaleRect = $scaledLayoutRect, bitmapBoundingRectF = $bitmapBoundingRectF")
            // Unlike the manager, this mutates the wrapped layout's own page margin rect to the
            // unscaled tile before drawing it.
            geoLayout.properties.pageMargins?.layoutRect = layoutRect.copy()
            val canvas = Canvas(bitmap)
            val matrix = Matrix()
            matrix.setScale(scaleFactor, scaleFactor)
            geoLayout.draw(DrawContext(canvas, matrix))
            bitmapShader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            bitmapShaderLruCache.put(key, bitmapShader)
        }
        // The cached shader is shared, so its local matrix is reset to the current deltaScale on
        // every call, whether it was just built or taken from the cache.
        shaderTempLocalMatrix.reset()
        shaderTempLocalMatrix.setScale(deltaScale, deltaScale)
        bitmapShader.setLocalMatrix(shaderTempLocalMatrix)
        shaderTempLocalMatrix.reset()
        return bitmapShader
    }

    @Throws(SVGParseException::class, IOException::class)
    fun drawVirtualPage(pageCanvas: Canvas, virtualPage: BoxInfo) {
        if (!isEnabled()) {
            return
        }
        updateViewportAndBoundingRectF(virtualPage, virtualPage.box)
        onDraw(pageCanvas)
    }

    @Throws(SVGParseException::class, IOException::class)
    fun drawVirtualPageClipRectF(bitmap: Bitmap, virtualPage: BoxInfo,  clipRectF: RectF) {
        if (!isEnabled()) {
            return
        }
        updateViewportAndBoundingRectF(virtualPage, virtualPage.box)
        // The clip offset is added after the viewport translation, so the pattern lands at
        // clipRectF's origin in the target bitmap.
        transformMatrix.postTranslate(clipRectF.left, clipRectF.top)
        onDraw(Canvas(bitmap))
    }


    fun isEnabled() = geoLayout != null

    fun onDraw(canvas: Canvas) {
        if (!isEnabled()) {
            return
        }
        if (!isVisible) {
            return
        }
        // If loadShaderBitmap returned null, the paint has no shader and nothing is drawn.
        shaderPaint.shader?.let { shader ->
            shaderTempLocalMatrix.reset()
            shader.getLocalMatrix(shaderTempLocalMatrix)
            shaderRenderLocalMatrix.reset()
            shaderRenderLocalMatrix.set(shaderTempLocalMatrix)
            // The tile stretch is applied first and the viewport shift after it, so the pattern
            // moves with the rectangle. For example, with viewport origin (100,50), bounds
            // (100,50,300,250) map to (0,0,200,200).
            shaderRenderLocalMatrix.postConcat(transformMatrix)
            shader.setLocalMatrix(shaderRenderLocalMatrix)
            transformMatrix.mapRect(renderRectF, boundingRectF)
            if (isEnabledUnionCanvasBoundingRectF) {
                renderRectF.union(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            }
            canvas.drawRect(renderRectF, shaderPaint)
            // Restoring the saved local matrix keeps repeated onDraw calls from stacking
            // translations.
            shader.setLocalMatrix(shaderTempLocalMatrix)
        }
    }

    @Throws(SVGParseException::class, IOException::class)
    fun updateViewportAndBoundingRectF(viewport: BoxInfo, boundingRectF: RectF) {
        if (!isEnabled()) {
            return
        }
        shaderPaint.setShader(loadShaderBitmap(viewport.actualScale))
        this.boundingRectF.set(boundingRectF)
        // setTranslate replaces any earlier transform, clearing a clip offset added by a previous
        // drawVirtualPageClipRectF.
        transformMatrix.setTranslate(-viewport.left(), -viewport.top())
        isVisible = true
    }
}
