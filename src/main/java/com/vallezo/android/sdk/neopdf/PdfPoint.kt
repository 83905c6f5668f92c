package com.vallezo.android.sdk.neopdf

/**
 * One point of a stroke as a PDF shape stores it: position, pressure, size and time.
 */
class PdfPoint(
    var x: Float = 0f,
    var y: Float = 0f,
    var pressure: Float = 0f,
    var size: Float = 0f,
    var timestamp: Long = 0
) {
    companion object {
        /**
         * [x0, y0, x1, y1, ...]; null or no points give an empty array.
         */
        @JvmStatic
        fun verticesFromPoints(points: List<PdfPoint>?): FloatArray {
            val list = points ?: return FloatArray(0)
            val result = FloatArray(list.size * 2)
            list.forEachIndexed { index, point ->
                result[index * 2] = point.x
                result[index * 2 + 1] = point.y
            }
            return result
        }

        /**
         * The real points of a stroke, laid out as TouchPoint.realPointArray does: [x0, y0, x1, y1, ...].
         */
        @JvmStatic
        fun realPointsFromPoints(points: List<PdfPoint>?): FloatArray {
            return verticesFromPoints(points)
        }
    }
}
