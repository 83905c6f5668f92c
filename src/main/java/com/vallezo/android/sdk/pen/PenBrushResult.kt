package com.vallezo.android.sdk.pen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.pennative.PenInk

/**
 * A part of a brush stroke as stamps: at each point the brush mask (or a disc when there is none)
 * is drawn in the paint colour, as wide as the point's size times pointSizeScale. matrix, when set,
 * places the stamps on the canvas; with isEnabledClipRect the drawing keeps to the result's rect.
 */
class PenBrushResult(val points: List<PenPointInk>, rect: RectF, private val mask: Bitmap?) : PenResult(rect) {

    var isEnabledClipRect = false
    var matrix: Matrix? = null
    var pointSizeScale = 1f

    companion object {
        fun getPointsCount(result: PenBrushResult?): Int {
            return result?.getPointsCount() ?: 0
        }

        /**
         * Points come as x, y, size triples; the rect covers every stamp. No points give null.
         */
        fun buildFromInkArray(ink: PenInk?, mask: Bitmap?): PenBrushResult? {
            ink ?: return null
            val list = mutableListOf<PenPointInk>()
            var rect: RectF? = null
            for (index in 0 until ink.points.size - 2 step 3) {
                val point = PenPointInk(ink.points[index], ink.points[index + 1], ink.points[index + 2])
                list.add(point)
                val half = point.size / 2
                val stamp = RectF(point.x - half, point.y - half, point.x + half, point.y + half)
                if (rect == null) rect = stamp else rect.union(stamp)
            }
            rect ?: return null
            return PenBrushResult(list, rect, mask)
        }
    }

    override fun getPointsCount(): Int {
        return points.size
    }

    override fun append(add: PenResult?): PenResult? {
        add ?: return this
        if (add !is PenBrushResult) {
            return null
        }
        return PenBrushResult(points + add.points, RectF(rect).apply { union(add.rect) }, mask).also {
            it.isEnabledClipRect = isEnabledClipRect
            it.matrix = matrix
            it.pointSizeScale = pointSizeScale
        }
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        val count = canvas.save()
        try {
            matrix?.let { canvas.concat(it) }
            if (isEnabledClipRect) {
                val grow = (pointSizeScale - 1f).coerceAtLeast(0f) * points.maxOf { it.size } / 2
                canvas.clipRect(RectF(rect).apply { inset(-grow, -grow) })
            }
            val style = paint.style
            paint.style = Paint.Style.FILL
            val dst = RectF()
            for (point in points) {
                val half = point.size * pointSizeScale / 2
                if (mask != null) {
                    dst.set(point.x - half, point.y - half, point.x + half, point.y + half)
                    canvas.drawBitmap(mask, null, dst, paint)
                } else {
                    canvas.drawCircle(point.x, point.y, half, paint)
                }
            }
            paint.style = style
        } finally {
            canvas.restoreToCount(count)
        }
    }
}
