/*
 * A dashed line style; the constructor fixes its type to DASH.
 */
package com.vallezo.android.sdk.replicator.note.data.line

/**
 * A dashed line.
 */
class DashLineStyle : LineStyle() {
    init {
        type = DASH
    }

    override fun clone(): LineStyle = copyTo(DashLineStyle())

    companion object {
        // The intervals array is stored as given. clone copies it through copyTo.
        fun create(intervals: FloatArray, phase: Float = 0f): DashLineStyle = DashLineStyle().also {
            it.dashLineIntervals = intervals
            it.phase = phase
        }
    }
}
