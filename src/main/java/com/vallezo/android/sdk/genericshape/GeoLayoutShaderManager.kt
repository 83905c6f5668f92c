/*
 * Renders one tile of a GeoLayout pattern into a bitmap and wraps it in a repeating BitmapShader,
 * paired with a scaling matrix. getGeoLayoutShader builds a key from fill color, spacing, layout
 * type and draw scale. On a cache miss, generateGeoLayoutShader draws a separately configured
 * GeoLayout into a fresh tile, and the result is stored in a small LRU cache for later calls.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.LruCache

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect

import java.io.IOException

class GeoLayoutShaderManager {

    companion object {
        const val SHADER_CACHE_COUNT = 4
    }

    val shaderPaint = Paint()
    data class GeoLayoutShader(var shader: Shader, var shaderMatrix: Matrix)

    /**
     * Holds at most SHADER_CACHE_COUNT (4) entries; adding a fifth evicts the least recently used
     * one.
     */
    private val shaderCache = LruCache<String, GeoLayoutShader>(SHADER_CACHE_COUNT)

    private fun generateGeoLayoutKey(geoLayout: GeoLayout, drawScale: Float) : String {
        return "${geoLayout.displayFillColor}_${geoLayout.spacing}_${geoLayout.properties.layoutType}_$drawScale"
    }

    @Throws(SVGParseException::class, IOException::class)
    private fun generateGeoLayoutShader(geoLayout: GeoLayout, scale: Float, space: Float) : GeoLayoutShader {
        val layoutRect = RectF(0f, 0f, space, space)
        layoutRect.scaleRect(scale)

        val radius = geoLayout.properties.radius
        // A fresh GeoLayout receives only the source's type, a copied stroke, the radius,
        // forceFullFit and page margins sized to the tile. Drawing it therefore does not alter the
        // source's own page margins.
        val layout = GeoLayout()

        layout.properties.layoutType = geoLayout.properties.layoutType
        layout.properties.strokeAttr = geoLayout.properties.strokeAttr?.copy()
        layout.properties.forceFullFit = true
        layout.properties.radius = radius
        layout.properties.pageMargins = PageMargins().also {
            it.spacing = space
            it.layoutRect = layoutRect.copy()
        }
        val outputBoundsRect = RectF(0f, 0f, layoutRect.width(), layoutRect.height())
        // A null result from createBitmapOrNull ends in a NullPointerException here. The tile is
        // pre-filled with the display fill color before the pattern is drawn over it.
        val bitmap = BitmapUtils.createBitmapOrNull(outputBoundsRect)!!.also {
            it.eraseColor(geoLayout.displayFillColor)
        }
        val scaleMatrix = Matrix()
        scaleMatrix.postScale(scale, scale)
        // The scale matrix maps layout units onto the scaled bitmap pixels.
        layout.draw(DrawContext(Canvas(bitmap), scaleMatrix))
        val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        // deltaScale undoes the draw scale relative to the bitmap's real width. For example,
        // bounds 40 wide, scale 2 and a 40-pixel bitmap give 40/2/40 = 0.5. After the second
        // postScale by 2, the net matrix scale is 1.
        val deltaScale = outputBoundsRect.width() / scale / bitmap.width.toFloat()
        val matrix = Matrix()
        matrix.postScale(deltaScale, deltaScale)
        matrix.postScale(scale, scale)
        return GeoLayoutShader(shader, matrix)
    }

    @Throws(SVGParseException::class, IOException::class)
    fun getGeoLayoutShader(geoLayout: GeoLayout, drawScale: Float, space: Float) : GeoLayoutShader {
        val key = generateGeoLayoutKey(geoLayout, drawScale)
        var shaderBitmap = shaderCache.get(key)
        // On a miss, the tile is generated and cached. Later calls with the same key reuse it even
        // if space differs.
        if (shaderBitmap == null) {
            shaderBitmap = generateGeoLayoutShader(geoLayout, drawScale, space)
            shaderCache.put(key, shaderBitmap)
        }
        return shaderBitmap
    }
}
