package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * A pen computed here rather than by the native library: the stroke is one path through its
 * touch points (see PenPathResult.buildFromPoints), stroked with the caller's paint. Every call
 * gives the whole stroke so far, and as prediction the stroke carried on to the predicted point.
 */
open class NeoSinglePathResultPen(penHandle: Long = 0) : NeoNativePen(penHandle) {

    protected val strokePoints = mutableListOf<TouchPoint>()

    override fun onPenDown(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        return onPenDown(point, null)
    }

    override fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        strokePoints.clear()
        strokePoints.add(point.copy())
        return buildResult(prediction)
    }

    override fun onPenMove(points: List<TouchPoint>, prediction: TouchPoint?, repaint: Boolean): Pair<PenResult?, PenResult?> {
        points.mapTo(strokePoints) { it.copy() }
        return buildResult(prediction)
    }

    override fun onPenUp(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        strokePoints.add(point.copy())
        return buildResult(null)
    }

    protected open fun buildResult(prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        val real = PenPathResult.buildFromPoints(strokePoints)
        val predicted = prediction?.let { PenPathResult.buildFromPoints(strokePoints + it) }
        return Pair(real, predicted)
    }
}
