package com.vallezo.android.sdk.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pennative.PenInk

/**
 * A part of a stroke as a path. points holds the x, y pairs the path was built from and
 * pointSizeArray how many of them make each sub-path. Outline results (from native ink) are
 * closed polygons and are drawn filled; centre-line results are drawn with the caller's paint as
 * it is, usually stroked at the pen width.
 */
open class PenPathResult(
    val path: Path,
    val points: FloatArray,
    val pointSizeArray: IntArray,
    rect: RectF,
    val isOutline: Boolean,
) : PenResult(rect) {

    companion object {

        /**
         * One closed polygon per entry of ink.sizes; an ink without sizes is one polygon. No
         * points give null.
         */
        fun buildFromInkArray(ink: PenInk?): PenPathResult? {
            ink ?: return null
            val pointCount = ink.points.size / 2
            if (pointCount == 0) {
                return null
            }
            val sizes = if (ink.sizes.isEmpty()) intArrayOf(pointCount) else ink.sizes
            val path = Path()
            var index = 0
            for (size in sizes) {
                for (i in 0 until size) {
                    if (index >= pointCount) break
                    val x = ink.points[index * 2]
                    val y = ink.points[index * 2 + 1]
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    index++
                }
                path.close()
            }
            return PenPathResult(path, ink.points.copyOf(pointCount * 2), sizes.copyOf(), boundsOf(ink.points, pointCount), true)
        }

        /**
         * The centre line through the points: straight to the first midpoint, then quadratic
         * curves through each point to the next midpoint, and straight to the last point, so the
         * line passes every midpoint and both ends. One point gives a zero-length line, drawn as a
         * dot by a round cap; no points give null.
         */
        fun buildFromPoints(touchPoints: List<TouchPoint>): PenPathResult? {
            if (touchPoints.isEmpty()) {
                return null
            }
            val path = Path()
            val first = touchPoints.first()
            path.moveTo(first.x, first.y)
            if (touchPoints.size == 1) {
                path.lineTo(first.x, first.y)
            } else {
                path.lineTo((first.x + touchPoints[1].x) / 2, (first.y + touchPoints[1].y) / 2)
                for (i in 1 until touchPoints.size - 1) {
                    val point = touchPoints[i]
                    val next = touchPoints[i + 1]
                    path.quadTo(point.x, point.y, (point.x + next.x) / 2, (point.y + next.y) / 2)
                }
                val last = touchPoints.last()
                path.lineTo(last.x, last.y)
            }
            val points = FloatArray(touchPoints.size * 2)
            touchPoints.forEachIndexed { index, point ->
                points[index * 2] = point.x
                points[index * 2 + 1] = point.y
            }
            return PenPathResult(path, points, intArrayOf(touchPoints.size), boundsOf(points, touchPoints.size), false)
        }

        private fun boundsOf(points: FloatArray, count: Int): RectF {
            val rect = RectF(points[0], points[1], points[0], points[1])
            for (i in 1 until count) {
                rect.union(points[i * 2], points[i * 2 + 1])
            }
            return rect
        }
    }

    override fun getPointsCount(): Int {
        return points.size / 2
    }

    /**
     * Both parts in one result; a result of another kind is not joined and gives null.
     */
    override fun append(add: PenResult?): PenResult? {
        add ?: return this
        if (add !is PenPathResult) {
            return null
        }
        val newPath = Path(path).apply { addPath(add.path) }
        val newRect = RectF(rect).apply { union(add.rect) }
        return PenPathResult(newPath, points + add.points, pointSizeArray + add.pointSizeArray, newRect, isOutline)
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        if (!isOutline) {
            canvas.drawPath(path, paint)
            return
        }
        val style = paint.style
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
        paint.style = style
    }
}
