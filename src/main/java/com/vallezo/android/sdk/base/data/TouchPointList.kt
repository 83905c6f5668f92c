package com.vallezo.android.sdk.base.data

import android.graphics.Matrix
import android.graphics.RectF
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * An ordered list of touch points, as one stroke or track.
 */
class TouchPointList @JvmOverloads constructor(points: List<TouchPoint> = ArrayList()) : Serializable, Iterable<TouchPoint> {

    @JvmField
    var points: MutableList<TouchPoint> = ArrayList(points)

    constructor(other: TouchPointList) : this(other.points)

    fun getPoints(): MutableList<TouchPoint> = points

    val size: Int
        @JvmName("sizeValue") get() = points.size

    fun size(): Int = points.size

    fun getSize(): Int = points.size

    fun isEmpty(): Boolean = points.isEmpty()

    operator fun get(index: Int): TouchPoint = points[index]

    fun first(): TouchPoint? = points.firstOrNull()

    fun last(): TouchPoint? = points.lastOrNull()

    fun add(point: TouchPoint) {
        points.add(point)
    }

    fun addAll(list: Collection<TouchPoint>) {
        points.addAll(list)
    }

    fun addAll(list: TouchPointList) {
        points.addAll(list.points)
    }

    fun clear() {
        points.clear()
    }

    override fun iterator(): Iterator<TouchPoint> = points.iterator()

    /** The points used for drawing: the same points, in order. */
    val renderPoints: List<TouchPoint>
        get() = points

    /** The smallest rect holding all points; empty for no points. */
    val boundingRect: RectF
        get() = getBoundingRect(points)

    /** Maps every point in place; returns this list. */
    fun applyMatrix(matrix: Matrix?): TouchPointList {
        points.forEach { it.applyMatrix(matrix) }
        return this
    }

    /** The mean pressure of the points; 0 for no points. */
    val averagePressure: Float
        get() = if (points.isEmpty()) 0f else points.map { it.pressure }.average().toFloat()

    /** A deep copy: new list, new points. */
    fun clone(): TouchPointList = TouchPointList(points.map { it.copy() })

    override fun toString(): String = "TouchPointList(size=${points.size})"

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun getBoundingRect(points: List<TouchPoint>?): RectF {
            val rect = RectF()
            if (points.isNullOrEmpty()) return rect
            rect.set(points[0].x, points[0].y, points[0].x, points[0].y)
            for (point in points) {
                rect.union(point.x, point.y)
            }
            return rect
        }

        @JvmStatic
        fun pointsToByteArray(list: TouchPointList): ByteArray = pointsToByteArray(list.points)

        /** Packs each point as TouchPoint.BYTE_SIZE little-endian bytes. */
        @JvmStatic
        fun pointsToByteArray(points: List<TouchPoint>): ByteArray {
            val buffer = ByteBuffer.allocate(points.size * TouchPoint.BYTE_SIZE).order(ByteOrder.LITTLE_ENDIAN)
            for (point in points) {
                buffer.putFloat(point.x)
                buffer.putFloat(point.y)
                buffer.putFloat(point.pressure)
                buffer.putFloat(point.size)
                buffer.putInt(point.tiltX)
                buffer.putInt(point.tiltY)
                buffer.putLong(point.timestamp)
            }
            return buffer.array()
        }

        /** Reads what pointsToByteArray wrote; a trailing partial point is ignored. */
        @JvmStatic
        fun pointsFromByteArray(bytes: ByteArray?): TouchPointList {
            val result = TouchPointList()
            if (bytes == null) return result
            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= TouchPoint.BYTE_SIZE) {
                val point = TouchPoint(buffer.float, buffer.float, buffer.float, buffer.float)
                point.tiltX = buffer.int
                point.tiltY = buffer.int
                point.timestamp = buffer.long
                result.add(point)
            }
            return result
        }
    }
}
