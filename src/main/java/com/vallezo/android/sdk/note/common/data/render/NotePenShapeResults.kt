/*
 * Holds a precision and the pen-result pairs of a shape drawn with the pen, plus helpers that
 * accept a null instance. A null instance counts as precision 1. isValid needs that precision to
 * be at least the given value and the results to be non-blank.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.pen.PenResult
import com.vallezo.android.sdk.pen.PenResult.Companion.clearCache

//神笔勾画的形状结果
class NotePenShapeResults(
    val precision: Float,
    val results: List<Pair<PenResult?, PenResult?>>?,
) {

    companion object {

        fun NotePenShapeResults?.clearCache() {
            // A null receiver passes null results on to the list's clearCache.
            this?.results.clearCache()
        }

        fun NotePenShapeResults?.ensurePrecision(): Float {
            return this?.precision ?: 1f
        }

        fun NotePenShapeResults?.isInPrecision(precision: Float): Boolean {
            return ensurePrecision() >= precision
        }

        fun NotePenShapeResults?.isValid(precision: Float): Boolean {
            return isInPrecision(precision) && isNonBlank(this?.results)
        }
    }
}
