/*
 * Base for drawable pen output that carries a bounding rect, with null-tolerant helpers for
 * drawing lists and clearing caches.
 */
package com.vallezo.android.sdk.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.Pair

abstract class PenResult(rect: RectF) {
    companion object {
        fun List<Pair<PenResult?, PenResult?>>?.render(canvas: Canvas, paint: Paint) {
            this ?: return
            // Draws the first of every pair, then only the second of the last pair.
            for ((exported, _) in this) {
                exported.render(canvas, paint)
            }
            lastOrNull()?.second?.render(canvas, paint)
        }

        fun PenResult?.render(canvas: Canvas, paint: Paint) {
            this ?: return
            draw(canvas, paint)
        }

        /**
         * Clears caches only on the first element of each pair.
         */
        fun List<Pair<PenResult?, PenResult?>>?.clearCache() {
            this ?: return
            forEach {
                it.first?.clearCache()
            }
        }
    }

    val rect = rect

    abstract fun append(add: PenResult?): PenResult?

    abstract fun draw(canvas: Canvas, paint: Paint)

    open fun clearCache() {}

    open fun getPointsCount(): Int {
        return 0
    }

}
