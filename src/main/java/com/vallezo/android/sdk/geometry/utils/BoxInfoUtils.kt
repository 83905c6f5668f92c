/*
 * Converts between screen coordinates and normalized page coordinates of a box, using
 * `actualScale`, `visibleRect` and `originRectFWithMargin`. `normalizeMatrix` maps screen to
 * normalized, and `renderMatrix` is its inverse. The `note*` variants apply the same math to
 * `noteInfo`. A null box yields the identity matrix throughout.
 */
package com.vallezo.android.sdk.geometry.utils

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleToPage

import org.apache.commons.lang3.math.NumberUtils

object BoxInfoUtils {
    fun RectF.getScreenRectAspectScale(): Float {
        // An empty rect short-circuits to a scale of 1.
        if (isEmpty) return NumberUtils.FLOAT_ONE
        return scaleToPage(copy(), ResManager.screenRectF)
    }

    fun RectF.mapToPageDisplayRectF(virtualPageBoxInfo: BoxInfo): RectF {
        return this.copy().apply {
            // Scales by the note's `actualScale` only, with no translation.
            notePageRenderMatrix(virtualPageBoxInfo.noteInfo).mapRect(this)
        }
    }

    fun RectF.mapToScreenRectF(virtualPageBoxInfo: BoxInfo): RectF {
        return this.copy().apply {
            // Uses the box itself rather than its `noteInfo`, unlike the page-display mapping
            // above.
            renderMatrix(virtualPageBoxInfo).mapRect(this)
        }
    }

    /**
     * Translates, then divides by `actualScale`. Example: scale 2, `visibleRect.left` 100 and
     * margin left 10 give tx = −100 + 20 = −80, so screen x 180 maps to 100 and then to 50.
     */
    fun normalizeMatrix(boxInfo: BoxInfo?): Matrix {
        if (boxInfo == null) return Matrix()
        return Matrix().apply {
            postTranslate(
                -boxInfo.visibleRect.left + boxInfo.originRectFWithMargin.left * boxInfo.actualScale,
                -boxInfo.visibleRect.top + boxInfo.originRectFWithMargin.top * boxInfo.actualScale)
            val scale = 1 / boxInfo.actualScale
            postScale(scale, scale)
        }
    }

    fun BoxInfo.noteNormalizeMatrix(): Matrix {
        return normalizeMatrix(this.noteInfo)
    }

    fun notePageRenderMatrix(boxInfo: BoxInfo?): Matrix {
        if(boxInfo == null) return Matrix()
        return Matrix().apply {
            postScale(boxInfo.actualScale, boxInfo.actualScale)
        }
    }

    fun BoxInfo.noteRenderMatrix(): Matrix {
        return renderMatrix(this.noteInfo)
    }

    /**
     * Inverting the normalize matrix maps 50 back to 100 and then to 180 in the example above.
     */
    fun renderMatrix(boxInfo: BoxInfo?): Matrix {
        val matrix = normalizeMatrix(boxInfo)
        return Matrix().apply {
            matrix.invert(this)
        }
    }

    fun List<BoxInfo>.toBoxIdSet(): Set<String> {
        // Duplicate ids collapse into one entry.
        return this.map { it.id }.toHashSet()
    }
}
