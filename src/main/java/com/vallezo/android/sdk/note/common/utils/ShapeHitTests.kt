/*
 * Decides whether touch input hits a shape, by rectangle containment, nearness to edges, or
 * nearness to sampled points. The rectangle test moves the touch point into the shape's own space
 * with the inverse of the shape matrix, grows the rectangle by the radius, and then checks
 * containment. The edge tests walk the flat x,y array from ShapeUtils.getShapeVertices and pair
 * each vertex with the next, wrapping to the first. The point tests either check point-to-next
 * segments with HitTestUtils.hitTest, or match points by coordinate hash and then compare
 * distances. The object holds no state, so calls can come in any order.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape

object ShapeHitTests {

    fun Shape.hitTestRect(rect: RectF, x: Float, y: Float, radius: Float): Boolean {
        // The inverse matrix maps screen coordinates back into the untransformed space where rect
        // is defined.
        return hitTestRect(rect, shapeMatrix.invertMatrix(), x, y, radius)
    }

    fun Shape.hitTestRect(rect: RectF, matrix: Matrix,
                          x: Float, y: Float, radius: Float): Boolean {
        // Expanding a copy leaves the caller's rect, often the shape's own originRect, unchanged.
        val mappedRect = rect.copy()
        val coordinates = floatArrayOf(x, y, radius)
        matrix.mapPoints(coordinates)
        val mappedX = coordinates[0]
        val mappedY = coordinates[1]
        val mappedRadius = coordinates[2]
        mappedRect.expand(mappedRadius)
        // Growing the rectangle by a negative radius can turn it inside out, and RectF.isEmpty
        // then reports it as empty. Such a rectangle never counts as a hit.
        if (mappedRect.isEmpty) {
            return false
        }
        return mappedRect.contains(mappedX, mappedY)
    }

    fun hitTestShapeLines(shape: Shape, x: Float, y: Float, radius: Float): Boolean {
        // The loop runs over the point count, while vertices stores two floats per vertex, so
        // vertex i is at 2i and 2i+1.
        val size = shape.points.points.size
        val vertices = ShapeUtils.getShapeVertices(shape)
        for (index in 0 until size) {
            // the last edge wraps around to the first vertex
            val nextIndex = if (index * 2 + 2 >= vertices.size) 0 else index * 2 + 2
            // Example with 3 points: vertices has 6 floats, and at index 2 both next indices
            // overflow to 0 and 1. The last edge therefore runs from (v[4],v[5]) back to
            // (v[0],v[1]).
            val nextIndexV = if (index * 2 + 3 >= vertices.size) 1 else index * 2 + 3
            if (HitTestUtils.hitTestLine(vertices[index * 2], vertices[index * 2 + 1],
                            vertices[nextIndex], vertices[nextIndexV],
                            x, y, radius)) {
                return true
            }
        }
        return false
    }

    fun hitTestShapeLines(shape: Shape,
                          x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        // Only this overload guards against a missing point list.
        if (shape.points == null) return false
        val size = shape.points.points.size
        val vertices = ShapeUtils.getShapeVertices(shape)
        for (index in 0 until size) {
            // Same wrap-around as the radius overload, but each edge is tested against the segment
            // (x1,y1)-(x2,y2).
            val nextIndex = if (index * 2 + 2 >= vertices.size) 0 else index * 2 + 2
            val nextIndexV = if (index * 2 + 3 >= vertices.size) 1 else index * 2 + 3
            if (HitTestUtils.hitTestLine(vertices[index * 2], vertices[index * 2 + 1],
                            vertices[nextIndex], vertices[nextIndexV],
                            x1, y1, x2, y2)) {
                return true
            }
        }
        return false
    }

    fun hitTestShapePoint(
            shapePointList: List<TouchPoint>,
            hitPointList: List<TouchPoint>,
            shapeMatrix: Matrix?,
            radius: Float
    ): Boolean {
        // A single hit point takes the segment-based path instead of the hash lookup.
        if (hitPointList.getSize() == 1) {
            with(hitPointList.first()) {
                return hitTestShapePoint(shapePointList, shapeMatrix, x, y, radius)
            }
        }
        val innerShapePointList: MutableList<TouchPoint> = ArrayList(shapePointList.size)
        shapePointList.forEach {
            // Shape points are brought into the same space as the hit points whenever a matrix is
            // given.
            if (shapeMatrix != null) innerShapePointList.add(it.copy().applyMatrix(shapeMatrix)) else innerShapePointList.add(it)
        }
        // Keying by coordinate hash means a hit point is compared only with a shape point whose
        // coordinates hash the same. The distance check below then confirms the match against
        // radius.
        val shapePointCoordinateMap = innerShapePointList.toMap {
            HitTestUtils.getTouchPointCoordinatesHashCode(it)
        }
        hitPointList.forEach {
            val shapePoint = shapePointCoordinateMap[HitTestUtils.getTouchPointCoordinatesHashCode(it)]
            if (shapePoint != null) {
                val distance = MathUtils.distance(shapePoint.x, shapePoint.y, it.x, it.y)
                if (distance <= radius) {
                    return true
                }
            }
        }
        return false
    }

    fun hitTestShapePoint(points: List<TouchPoint>,
                          shapeMatrix: Matrix?,
                          x: Float, y: Float, radius: Float): Boolean {
        // The hit point stays in the caller's coordinates; only the shape points go through the
        // matrix.
        val result = floatArrayOf(x, y)
        val coordinateArray1 = floatArrayOf(0f, 0f)
        val coordinateArray2 = floatArrayOf(0f, 0f)
        points.forEachIndexed { index, point ->
            fillPointCoordinates(point, coordinateArray1, shapeMatrix)
            // Each point is paired with its successor, and the last point is paired with itself.
            // With points A,B the segments A-B and B-B are tested, so a one-point list is still
            // checked.
            fillPointCoordinates(points.getOrElse(index + 1) {
                point
            }, coordinateArray2, shapeMatrix)
            if (HitTestUtils.hitTest(coordinateArray1[0], coordinateArray1[1], coordinateArray2[0], coordinateArray2[1],
                            result[0], result[1], radius)) {
                return true
            }
        }
        return false
    }

    fun fillPointCoordinates(point: TouchPoint, outArray: FloatArray, matrix: Matrix?) {
        outArray[0] = point.x
        outArray[1] = point.y
        // mapPoints rewrites outArray in place, so the arrays are reused for every segment.
        matrix?.mapPoints(outArray)
    }

    fun hitTestShapePoint(shape: BaseShape, x: Float, y: Float, radius: Float): Boolean {
        return hitTestShapePoint(shape.points.points, shape.shapeMatrix, x, y, radius)
    }

    fun Shape.hitTestOriginRect(x: Float, y: Float, radius: Float): Boolean {
        return hitTestRect(originRect, x, y, radius)
    }

    fun hitTestShapePoints(shape: BaseShape, pointList: TouchPointList?,
                           radius: Float): Boolean {
        if (pointList == null) return false
        var previousPoint: TouchPoint? = null
        for (point in pointList.points) {
            // Each point is tested alone by radius, and the stroke between consecutive points is
            // tested with the four-coordinate hitTest overload.
            if (shape.hitTest(point.x, point.y, radius)) {
                return true
            }

            if (previousPoint != null && shape.hitTest(previousPoint.x, previousPoint.y, point.x, point.y)) {
                return true
            }
            previousPoint = point
        }
        return false
    }

    fun hitTestShapesPoints(shapeList: List<Shape>, hitPointList: TouchPointList, limit: Float): List<Shape> {
        val result: MutableSet<Shape> = HashSet()
        // Several shapes can share a coordinate hash, so every hash maps to a list of shapes.
        // pointHashPointMap keeps the last point written for each hash as its representative.
        val pointHashShapesMap = HashMap<Int, MutableList<Shape>>()
        val pointHashPointMap = HashMap<Int, TouchPoint>()
        shapeList.forEach { shape ->
            shape.points.points.forEach { touchPoint ->
                val hash = HitTestUtils.getTouchPointCoordinatesHashCode(touchPoint)
                pointHashShapesMap.ensureList(hash).add(shape)
                pointHashPointMap[hash] = touchPoint
            }
        }
        pointHashShapesMap.entries.forEach { kv ->
            val touchPoint: TouchPoint = pointHashPointMap[kv.key] ?: return@forEach
            for (hitPoint in hitPointList.points) {
                // A shape group counts as hit on an equal hash, or when the representative point
                // lies within limit of the hit point.
                if (kv.key == HitTestUtils.getTouchPointCoordinatesHashCode(hitPoint) ||
                        MathUtils.distance(touchPoint.x, touchPoint.y, hitPoint.x, hitPoint.y) <= limit) {
                    result.addAll(kv.value)
                    // One matching hit point is enough for a group, so the remaining hit points
                    // are skipped.
                    break
                }
            }
        }
        // The HashSet removes shapes that match through several hashes, and the returned order is
        // unspecified.
        return ArrayList(result)
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("hitTestRectOfShape") fun hitTestRect(receiver: Shape, rect: RectF, x: Float, y: Float, radius: Float): Boolean = receiver.hitTestRect(rect, x, y, radius)

    /**
     * Each extension above compiles to a static method that takes the receiver as its first
     * parameter. Without the distinct JVM names, these plain forms would clash with those
     * signatures.
     */
    @JvmName("hitTestRectOfShape2") fun hitTestRect(receiver: Shape, rect: RectF, matrix: Matrix, x: Float, y: Float, radius: Float): Boolean = receiver.hitTestRect(rect, matrix, x, y, radius)
}
