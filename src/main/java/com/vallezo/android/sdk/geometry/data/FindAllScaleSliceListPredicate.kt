package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF
import kotlin.math.abs

/**
 * Matches the cached slices that show the same part of the same page as newInfo at any scale: the
 * same type, data path, page and quality, and the same slice rect once both are taken back to
 * scale 1.
 */
class FindAllScaleSliceListPredicate(private val newInfo: SliceInfo) {

    private val unscaledRect = newInfo.unscaledSliceRect()

    fun findAllScaleSliceInfo(info: SliceInfo): Boolean {
        if (info.type != newInfo.type || info.dataPath != newInfo.dataPath ||
            info.boxInfo.id != newInfo.boxInfo.id || info.isHighQuality != newInfo.isHighQuality
        ) {
            return false
        }
        val rect = info.unscaledSliceRect()
        return abs(rect.left - unscaledRect.left) <= TOLERANCE && abs(rect.top - unscaledRect.top) <= TOLERANCE &&
                abs(rect.right - unscaledRect.right) <= TOLERANCE && abs(rect.bottom - unscaledRect.bottom) <= TOLERANCE
    }

    private fun SliceInfo.unscaledSliceRect(): RectF {
        val scale = boxInfo.actualScale.takeIf { it > 0f && it.isFinite() } ?: 1f
        return RectF(sliceRectFInPage.left / scale, sliceRectFInPage.top / scale,
            sliceRectFInPage.right / scale, sliceRectFInPage.bottom / scale)
    }

    private companion object {
        /** Slice rects are rounded to whole pixels at their own scale. */
        const val TOLERANCE = 1f
    }
}
