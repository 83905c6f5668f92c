package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * Like NeoSinglePathResultPen, but every call gives only the part of the stroke not given before:
 * a path from the last point already drawn through the new points, so the parts join end to end.
 * The prediction runs from the last real point to the predicted one.
 */
open class NeoSegmentPathResultPen(penHandle: Long = 0) : NeoSinglePathResultPen(penHandle) {

    /** Index in strokePoints of the last point a given result ends at. */
    private var drawnIndex = 0

    override fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        drawnIndex = 0
        return super.onPenDown(point, prediction)
    }

    override fun buildResult(prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        val part = strokePoints.subList(drawnIndex, strokePoints.size).toList()
        drawnIndex = strokePoints.size - 1
        val predicted = prediction?.let { PenPathResult.buildFromPoints(listOf(strokePoints.last(), it)) }
        return Pair(PenPathResult.buildFromPoints(part), predicted)
    }
}
