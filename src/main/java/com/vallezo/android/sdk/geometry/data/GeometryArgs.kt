package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.mapPoint

class GeometryArgs {
    var bottom: Float = 0f
    var cx: Float = 0f
    var cy: Float = 0f
    var endAngle: Float = 0f
    var height: Float = 0f
    var left: Float = 0f
    var r: Float = 0f
    var right: Float = 0f
    var rotateX: Float = 0f
    var rotateY: Float = 0f
    var rotation: Float = 0f
    var rx: Float = 0f
    var ry: Float = 0f
    /**
     * The scaling factor for point shape
     */
    var scaleX: Float = 0f
    /**
     * The scale factor for point shape
     */
    var scaleY: Float = 0f
    var startAngle: Float = 0f
    var strokeWidth: Float = 0f
    var sweepAngle: Float = 0f
    var top: Float = 0f
    var translateX: Float = 0f
    var translateY: Float = 0f
    var width: Float = 0f
    /**
     * the start x position
     */
    var x: Float = 0f
    /**
     * the start y position
     */
    var y: Float = 0f

    /**
     * The scaling factor for line shape
     */
    var sx: Float = 1f
    /**
     * The scale factor for line shape
     */
    var sy: Float = 1f
    /**
     * The shape's point set. Lines/polygons may have multiple points
     */
    var points: List<TouchPoint> = emptyList()
    /**
     * The shape's attached point set. Lines/polygons may have multiple points
     */
    var extras: List<TouchPoint> = emptyList()

    companion object {
        // This is one shared instance, and its fields are var, so assigning to them changes it for
        // every holder.
        val Empty = GeometryArgs()
    }

    /**
     * Maps left/top, right/bottom, rotateX/rotateY, x/y, cx/cy and width/height as point pairs
     * through the matrix. r, rx, ry, the angles, rotation, strokeWidth and the translate and scale
     * fields keep their values. Points and extras each get the same matrix.
     */
    fun applyMatrix(matrix: Matrix) {
        var mapPoint = matrix.mapPoint(left, top)
        left = mapPoint.x
        top = mapPoint.y

        mapPoint = matrix.mapPoint(right, bottom)
        right = mapPoint.x
        bottom = mapPoint.y

        mapPoint = matrix.mapPoint(rotateX, rotateY)
        rotateX = mapPoint.x
        rotateY = mapPoint.y

        mapPoint = matrix.mapPoint(x, y)
        x = mapPoint.x
        y = mapPoint.y

        mapPoint = matrix.mapPoint(cx, cy)
        cx = mapPoint.x
        cy = mapPoint.y

        mapPoint = matrix.mapPoint(width, height)
        width = mapPoint.x
        height = mapPoint.y

        points.forEach {
            it.applyMatrix(matrix)
        }

        extras.forEach {
            it.applyMatrix(matrix)
        }
    }

    fun hasTwoPoints(): Boolean {
        return (points.size == 2)
    }

    fun hasThreePoints(): Boolean {
        return (points.size == 3)
    }

    /**
     * Overwrites the four edges from the centre and size. For example, cx = 50 and width = 20 give
     * left = 40 and right = 60.
     */
    fun updateCorners() {
        left = cx - width / 2
        right = cx + width / 2
        top = cy - height / 2
        bottom = cy + height / 2
    }

}
