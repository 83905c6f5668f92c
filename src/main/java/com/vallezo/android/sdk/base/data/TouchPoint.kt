package com.vallezo.android.sdk.base.data

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.MotionEvent
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * One pen or finger sample: position, pressure, contact size, tilt and time. Points are mutable;
 * copy() and clone() give independent copies.
 */
class TouchPoint @JvmOverloads constructor(
    @JvmField var x: Float = 0f,
    @JvmField var y: Float = 0f,
    @JvmField var pressure: Float = 0f,
    @JvmField var size: Float = 0f,
    @JvmField var timestamp: Long = 0L,
) : Serializable, Cloneable {

    @JvmField
    var tiltX: Int = 0

    @JvmField
    var tiltY: Int = 0

    constructor(x: Float, y: Float, pressure: Float, size: Float, tiltX: Int, tiltY: Int, timestamp: Long) :
            this(x, y, pressure, size, timestamp) {
        this.tiltX = tiltX
        this.tiltY = tiltY
    }

    constructor(x: Int, y: Int) : this(x.toFloat(), y.toFloat())

    /** A copy of the point; a null point gives (0, 0). */
    constructor(point: TouchPoint?) : this() {
        point?.let { set(it) }
    }

    constructor(event: MotionEvent) : this(event.x, event.y, event.pressure, event.size, event.eventTime)

    fun getX(): Float = x

    fun getY(): Float = y

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun set(point: TouchPoint) {
        x = point.x
        y = point.y
        pressure = point.pressure
        size = point.size
        tiltX = point.tiltX
        tiltY = point.tiltY
        timestamp = point.timestamp
    }

    fun copy(): TouchPoint = TouchPoint(this)

    public override fun clone(): TouchPoint = TouchPoint(this)

    fun offset(dx: Float, dy: Float) {
        x += dx
        y += dy
    }

    fun translate(dx: Float, dy: Float) = offset(dx, dy)

    fun scale(scale: Float) {
        x *= scale
        y *= scale
    }

    fun scale(scaleX: Float, scaleY: Float) {
        x *= scaleX
        y *= scaleY
    }

    /** Maps this point through the matrix in place. */
    fun applyMatrix(matrix: Matrix?): TouchPoint {
        if (matrix == null) return this
        val pts = floatArrayOf(x, y)
        matrix.mapPoints(pts)
        x = pts[0]
        y = pts[1]
        return this
    }

    fun mapMatrix(matrix: Matrix?): TouchPoint = applyMatrix(matrix)

    /** Maps this point in place through the inverse of the matrix; a singular matrix leaves it. */
    fun invertMatrix(matrix: Matrix?): TouchPoint {
        if (matrix == null) return this
        val inverse = Matrix()
        if (matrix.invert(inverse)) {
            applyMatrix(inverse)
        }
        return this
    }

    /** A mapped copy; this point is unchanged. */
    fun transform(matrix: Matrix?): TouchPoint = copy().applyMatrix(matrix)

    /** A copy mapped through each matrix in turn. */
    fun concatTransform(vararg matrices: Matrix): TouchPoint = copy().also { point -> matrices.forEach { point.applyMatrix(it) } }

    fun equalXY(other: TouchPoint?): Boolean = other != null && x == other.x && y == other.y

    fun equalXYApproximately(other: TouchPoint?): Boolean =
        other != null && abs(x - other.x) <= APPROXIMATE_TOLERANCE && abs(y - other.y) <= APPROXIMATE_TOLERANCE

    override fun toString(): String = "TouchPoint(x=$x, y=$y, pressure=$pressure, size=$size, timestamp=$timestamp)"

    companion object {
        private const val serialVersionUID = 1L

        const val APPROXIMATE_TOLERANCE = 0.01f

        /** x, y, pressure, size (floats), tiltX, tiltY (ints), timestamp (long). */
        const val BYTE_SIZE = 4 * 4 + 4 * 2 + 8

        @JvmStatic
        val empty: TouchPoint
            get() = TouchPoint()

        @JvmStatic
        fun distance(p1: TouchPoint, p2: TouchPoint): Float = hypot(p1.x - p2.x, p1.y - p2.y)

        @JvmStatic
        fun getPointDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x1 - x2, y1 - y2)

        /** Direction from center to point in degrees, in (-180, 180]. */
        @JvmStatic
        fun getPointAngle(point: TouchPoint, center: TouchPoint): Float =
            Math.toDegrees(atan2((point.y - center.y).toDouble(), (point.x - center.x).toDouble())).toFloat()

        /** The four corners, clockwise from left-top. */
        @JvmStatic
        fun getRectPoints(rect: RectF): MutableList<TouchPoint> = mutableListOf(
            TouchPoint(rect.left, rect.top),
            TouchPoint(rect.right, rect.top),
            TouchPoint(rect.right, rect.bottom),
            TouchPoint(rect.left, rect.bottom)
        )

        /** Copies of the points mapped through the matrix. */
        @JvmStatic
        fun renderPointArray(matrix: Matrix?, points: List<TouchPoint>): List<TouchPoint> =
            points.map { it.transform(matrix) }

        /** Copies of the points with x, y scaled; the other fields kept. */
        @JvmStatic
        fun scalePointList(points: List<TouchPoint>, scale: Float): List<TouchPoint> =
            points.map { it.copy().apply { scale(scale) } }

        /** [x0, y0, x1, y1, ...] */
        @JvmStatic
        fun realPointArray(points: List<TouchPoint>): FloatArray {
            val result = FloatArray(points.size * 2)
            points.forEachIndexed { index, point ->
                result[index * 2] = point.x
                result[index * 2 + 1] = point.y
            }
            return result
        }

        /**
         * Samples every contour of the path at the given spacing; each contour's end is included.
         */
        @JvmStatic
        @JvmOverloads
        fun parseTouchPointsFromPath(path: Path, step: Float = 1f): List<TouchPoint> {
            val result = ArrayList<TouchPoint>()
            val measure = PathMeasure(path, false)
            val pos = FloatArray(2)
            val spacing = if (step > 0f) step else 1f
            do {
                val length = measure.length
                var distance = 0f
                while (distance < length) {
                    if (measure.getPosTan(distance, pos, null)) {
                        result.add(TouchPoint(pos[0], pos[1]))
                    }
                    distance += spacing
                }
                if (length > 0f && measure.getPosTan(length, pos, null)) {
                    result.add(TouchPoint(pos[0], pos[1]))
                }
            } while (measure.nextContour())
            return result
        }

        /**
         * Coordinates are multiplied by scale and the last `decimals` digits dropped, so points in
         * the same grid cell share a hash.
         */
        @JvmStatic
        fun getTouchPointCoordinatesHashCode(point: TouchPoint, scale: Int, decimals: Int): Int {
            var divisor = 1L
            repeat(decimals) { divisor *= 10 }
            val gx = Math.floorDiv((point.x.toDouble() * scale).toLong(), divisor)
            val gy = Math.floorDiv((point.y.toDouble() * scale).toLong(), divisor)
            return 31 * gx.hashCode() + gy.hashCode()
        }

        @JvmStatic
        fun computePointByteSize(points: List<TouchPoint>?): Int = (points?.size ?: 0) * BYTE_SIZE
    }
}
