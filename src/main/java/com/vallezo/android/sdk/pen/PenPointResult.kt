/*
 * Turns a flat native ink array into point samples with a bounding box, and draws them as
 * connected stroked segments. A result may hold the result before it, so drawing first bridges the
 * gap from that result's last point. Append merges two results and keeps the earlier link. A
 * companion counter tallies every parsed point across all calls until reset.
 */
package com.vallezo.android.sdk.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.pennative.PenInk

open class PenPointResult(points: List<PenPointInk>, rect: RectF, lastResult: PenPointResult?) : PenResult(rect) {

    companion object {
        private val debugEnabled = true
        private var pointCount = 0

        fun buildFromInkArray(ink: PenInk?, lastResult: PenPointResult?): PenPointResult? {
            ink ?: return null
            var rect: RectF? = null

            val list = mutableListOf<PenPointInk>()
            // Points are packed as x, y, size triples
            for (index in 0 until ink.points.size step 3) {
                // The array length must be a multiple of three, or index + 2 runs past the end.
                val x = ink.points[index]
                val y = ink.points[index + 1]
                val size = ink.points[index + 2]
                list.add(PenPointInk(x, y, size))
                if (debugEnabled) {
                    pointCount++
                }
                // The box starts as a zero-size rect at the first point and grows by union; for
                // example, (1,2) then (5,0) gives left 1, top 0, right 5, bottom 2.
                if (rect == null) {
                    rect = RectF(x, y, x, y)
                } else {
                    rect.union(x, y)
                }
            }

            // An empty array leaves rect null, so no result is built.
            rect ?: return null
            return PenPointResult(list, rect, lastResult)
        }

        fun dumpCount() {
            Debug.i(PenPointResult.Companion::class.java, "point count: $pointCount")
        }

        fun resetCount() {
            pointCount = 0
        }
    }

    private val lastResult = lastResult
    val points = points

    override fun getPointsCount(): Int {
        return points.size
    }

    override fun append(add: PenResult?): PenResult? {
        add ?: return this
        // add must be a PenPointResult; any other subtype fails this cast.
        add as PenPointResult

        val newPoints = mutableListOf<PenPointInk>()
        newPoints.addAll(this.points)
        newPoints.addAll(add.points)

        val newRect = RectF(this.rect)
        newRect.union(add.rect)

        val count = getPointsCount() + add.getPointsCount()

        // The merged result keeps this result's predecessor, so its bridging line still starts
        // where that predecessor ended.
        return object : PenPointResult(newPoints, newRect, this@PenPointResult.lastResult) {
            override fun getPointsCount(): Int {
                return count
            }
        }
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        val strokeWidth = paint.strokeWidth
        val style = paint.style
        paint.style = Paint.Style.STROKE

        // Connect the end of the previous result to the start of this one
        if (lastResult != null && points.any()) {
            paint.strokeWidth = points.first().size
            canvas.drawLine(lastResult.points.last().x, lastResult.points.last().y,
                    points.first().x, points.first().y, paint)
        }

        // Each segment takes the width of its end point, so sizes 2 then 4 draw one segment of
        // width 4; with fewer than two points the range is empty.
        for (index in 0 until points.size - 1) {
            paint.strokeWidth = points[index + 1].size
            canvas.drawLine(points[index].x, points[index].y,
                    points[index + 1].x, points[index + 1].y, paint)
        }

        paint.strokeWidth = strokeWidth
        paint.style = style
    }
}
