package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Canvas
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.PenResult

/**
 * Feeds a stroke's touch data to a pen and keeps what it gives back: penResults holds a pair of
 * (real, prediction) results per segment. A segment grows by appending the pen's new real result
 * until it holds pointCountThreshold points; the next result then starts a new segment. Only the
 * last segment's prediction is drawn.
 */
open class NeoPenRender(val neoPen: NeoPen) {

    var pointCountThreshold = DEFAULT_POINT_COUNT_THRESHOLD

    val penResults: MutableList<Pair<PenResult?, PenResult?>> = mutableListOf()

    open fun addPenResult(pair: Pair<PenResult?, PenResult?>) {
        if (pair.first == null && pair.second == null) {
            return
        }
        val last = penResults.lastOrNull()
        val lastFirst = last?.first
        if (lastFirst != null && pair.first != null && lastFirst.getPointsCount() < pointCountThreshold) {
            val merged = lastFirst.append(pair.first)
            if (merged != null) {
                penResults[penResults.lastIndex] = Pair(merged, pair.second)
                return
            }
        }
        if (pair.first == null && last != null) {
            // Only a new prediction: it replaces the last one.
            penResults[penResults.lastIndex] = Pair(last.first, pair.second)
            return
        }
        penResults.add(pair)
    }

    fun clearPenResults() {
        penResults.clear()
    }

    /**
     * Down starts the stroke (with the predicted point, if any), move goes on with it, up and cancel
     * end it.
     */
    open fun onTouchData(touchData: TouchData) {
        val point = touchData.touchPoint
        when {
            touchData.isTouchDown() -> addPenResult(neoPen.onPenDown(point, touchData.predictPoint))
            touchData.isTouchMove() -> addPenResult(neoPen.onPenMove(listOf(point), touchData.predictPoint, true))
            touchData.isTouchDone() -> addPenResult(neoPen.onPenUp(point, true))
        }
    }

    /**
     * A whole stroke at once: the first point down, the points between as one move, the last up.
     */
    open fun onTouchPointList(points: List<TouchPoint>) {
        val first = points.firstOrNull() ?: return
        addPenResult(neoPen.onPenDown(first, true))
        if (points.size > 2) {
            addPenResult(neoPen.onPenMove(points.subList(1, points.size - 1), null, true))
        }
        if (points.size > 1) {
            addPenResult(neoPen.onPenUp(points.last(), true))
        }
    }

    open fun render(canvas: Canvas, paint: Paint) {
        PenResult.run { penResults.render(canvas, paint) }
    }

    /**
     * Draws the stroke of the given points from scratch.
     */
    open fun render(canvas: Canvas, paint: Paint, points: List<TouchPoint>) {
        reset()
        onTouchPointList(points)
        render(canvas, paint)
    }

    fun renderResult(result: PenResult?, canvas: Canvas, paint: Paint) {
        result?.draw(canvas, paint)
    }

    /** How many points the kept results hold. */
    fun getBrushPointCount(): Int {
        return penResults.sumOf { it.first?.getPointsCount() ?: 0 } + (penResults.lastOrNull()?.second?.getPointsCount() ?: 0)
    }

    open fun reset() {
        clearPenResults()
    }

    /** Drops the prediction, keeping the real results. */
    fun resetPredict() {
        val last = penResults.lastOrNull() ?: return
        penResults[penResults.lastIndex] = Pair(last.first, null)
    }

    open fun destroyPen() {
        neoPen.destroy()
        clearPenResults()
    }

    companion object {
        const val DEFAULT_POINT_COUNT_THRESHOLD = 200
    }
}
