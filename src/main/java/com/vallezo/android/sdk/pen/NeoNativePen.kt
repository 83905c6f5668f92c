package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInk
import com.vallezo.android.sdk.pennative.PenInkResult

/**
 * A pen whose strokes the native pen library computes: the points go to the native pen behind
 * handle, and the ink it gives back is turned into results by buildPenResult. A zero handle means
 * no native pen; subclasses then compute the results themselves.
 */
open class NeoNativePen(protected val handle: Long) : NeoPen() {

    override fun onPenDown(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        return buildPenResult(toResult(NeoPenNative.onPenDown(handle, pack(listOf(point)), timestamps(listOf(point)), null, repaint)))
    }

    override fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        return buildPenResult(toResult(NeoPenNative.onPenDown(handle, pack(listOf(point)), timestamps(listOf(point)),
            prediction?.let { pack(listOf(it)) }, true)))
    }

    override fun onPenMove(points: List<TouchPoint>, prediction: TouchPoint?, repaint: Boolean): Pair<PenResult?, PenResult?> {
        return buildPenResult(toResult(NeoPenNative.onPenMove(handle, pack(points), timestamps(points),
            prediction?.let { pack(listOf(it)) }, repaint)))
    }

    override fun onPenUp(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        return buildPenResult(toResult(NeoPenNative.onPenUp(handle, pack(listOf(point)), timestamps(listOf(point)), repaint)))
    }

    /**
     * By default the ink is outline polygons, drawn filled.
     */
    open fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        return Pair(PenPathResult.buildFromInkArray(result?.realInk), PenPathResult.buildFromInkArray(result?.predictionInk))
    }

    override fun destroy() {
        if (handle != 0L) {
            NeoPenNative.destroyPen(handle)
        }
    }

    companion object {
        /** Values per point handed to the native pen: x, y, pressure, size, tiltX, tiltY. */
        const val POINT_STRIDE = 6

        fun pack(points: List<TouchPoint>): FloatArray {
            val array = FloatArray(points.size * POINT_STRIDE)
            points.forEachIndexed { index, point ->
                val offset = index * POINT_STRIDE
                array[offset] = point.x
                array[offset + 1] = point.y
                array[offset + 2] = point.pressure
                array[offset + 3] = point.size
                array[offset + 4] = point.tiltX.toFloat()
                array[offset + 5] = point.tiltY.toFloat()
            }
            return array
        }

        /** The native pen gives the real ink, then the prediction ink. */
        fun toResult(inks: Array<PenInk>?): PenInkResult? = inks?.let { PenInkResult.create(it[0], it[1]) }

        fun timestamps(points: List<TouchPoint>): LongArray = LongArray(points.size) { points[it].timestamp }
    }
}
