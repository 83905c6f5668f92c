/*
 * Renders a drawable resource into a square bitmap whose side comes from a dimension resource
 * times the largest scale of a matrix, and keeps recent results in a shared cache. loadResource
 * resolves the drawable, works out the size and cache key, returns a cached bitmap if it passes
 * the validity check, and otherwise draws a new one and stores it.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.LruCache
import androidx.core.content.res.ResourcesCompat
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.maxScale
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R

class SVGDrawableManager {

    companion object {
        val instance: SVGDrawableManager = SVGDrawableManager()
        /**
         * LruCache without an overridden sizeOf counts entries, so at most five bitmaps are kept.
         */
        val MAX_CACHE_COUNT = 5
    }

    private val bitmapLruCache: LruCache<String, Bitmap> by lazy {
        LruCache<String, Bitmap>(MAX_CACHE_COUNT)
    }

    fun getIndicatorSize(): Int {
        return ResManager.getDimensionPixelSize(R.dimen.indicator_size)
    }

    fun loadResource(matrix: Matrix, resId: Int): Bitmap? {
        try {
            val drawable = ResourcesCompat.getDrawable(ResManager.resources, resId, null)
            if (drawable == null) {
                return null
            }
            // For example, a 24 px indicator under a matrix whose largest scale is 2 gives 48. The
            // floor of 1 keeps createBitmap from getting a zero size.
            val indicatorSize = (getIndicatorSize() * matrix.maxScale).toInt().coerceAtLeast(1)
            val targetRect = Rect(0, 0, indicatorSize, indicatorSize)
            val key = "id_" + resId + "_size_" + indicatorSize
            val bitmap: Bitmap? = bitmapLruCache.get(key)
            if (bitmap.isValid()) {
                Debug.d(SVGDrawableManager::class.java, "hit cache, key = $key")
                return bitmap
            }
            drawable.bounds = targetRect
            val svgBitmap = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(svgBitmap)
            drawable.draw(canvas)
            bitmapLruCache.put(key, svgBitmap)
            return svgBitmap
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return null
        }
    }
}
