/*
 * Builds repeating bitmap shaders for tape fills and caches up to twenty by color, height, style
 * and scale. getTapeFillShader sets up a creator from the style name, color, scale and optional
 * height, then reuses a cached reference for the same key or calls createShader. createShader
 * tiles the creator's bitmap and shrinks the creator's matrix by the scale. clear empties the
 * cache.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Shader
import android.util.LruCache
import com.vallezo.android.sdk.note.common.shape.TapeFillShaderBitmap
import com.vallezo.android.sdk.note.common.shape.TapeFillStyle
import kotlin.math.roundToInt

class ShapeShaderManager {

    companion object {
        const val CACHE_MAX_COUNT = 20
    }

    private val bitmapShaderLruCache: LruCache<String, BitmapShaderReference> by lazy {
        LruCache<String, BitmapShaderReference>(CACHE_MAX_COUNT)
    }

    private fun createShader(creator: TapeFillShaderBitmap.TapeFillShaderBitmapCreator, fixScale: Float): BitmapShaderReference {
        val bitmap = creator.loadBitmap()
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        // Copies the creator's matrix so the post-scale leaves it untouched. At scale 2 the tile
        // is drawn at half size.
        val matrix = Matrix(creator.getShaderMatrix())
        val scale = 1.0f / fixScale
        matrix.postScale(scale, scale)
        bitmapShader.setLocalMatrix(matrix)
        return BitmapShaderReference(bitmapShader)
    }

    fun clear() {
        bitmapShaderLruCache.evictAll()
    }

    fun getTapeFillShader(color: Int, fixedHeight: Float = -1f, tapeFillStyle: String = "", scale: Float = 1f): BitmapShaderReference {
        val fillStyle = TapeFillStyle.fromName(tapeFillStyle)
        val creatorArgs = TapeFillShaderBitmap.CreateTapeFillShaderArgs(fillStyle)
        val creator = TapeFillShaderBitmap.createFrom(creatorArgs)
        creator.init(color, scale)
        if (fixedHeight > 0) {
            creator.setHeight(fixedHeight)
        }
        // A fixedHeight of 20 at scale 1.5 rounds to 30. Scale is also part of the key, so equal
        // products at different scales stay separate.
        val key = color.toString() + "_" + (fixedHeight * scale).roundToInt().toString() + "_" + fillStyle + "_" + scale
        var reference = bitmapShaderLruCache[key]
        if (reference == null) {
            reference = createShader(creator, scale)
            bitmapShaderLruCache.put(key, reference)
        }
        return reference
    }
}
