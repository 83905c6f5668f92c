/*
 * Geometric hit tests for erasing: a point against a segment or polyline within a radius, a
 * segment against a segment or polyline, a circle against an ellipse or rectangle, and a touch
 * against a shape's drawable area. All of them are stateless. The polyline tests loop over
 * consecutive point pairs and stop at the first hit. hitTestShapeDrawable moves the touch into the
 * shape's own coordinates before testing.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.RectF

import com.vallezo.android.sdk.Algorithm
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.getDrawableRect

object HitTestUtils {

    /*
     * finds whether point (x, y) is in limit of line (x1, y1) -> (x2, y2)
     * */
    fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float, limit: Float): Boolean {
        // The test is inclusive: a distance exactly equal to limit counts as a hit.
        return Algorithm.distance(x1, y1, x2, y2, x, y) <= limit
    }

    fun hitTestLine(x1: Float, y1: Float, x2: Float, y2: Float, cx: Float, cy: Float, radius: Float): Boolean {
        // The point hits when its closest distance to the segment is at most radius.
        var distance = getSmallestDistanceOfPointToLine(x1, y1, x2, y2, cx, cy)
        return distance <= radius
    }

    fun hitTest(touchPointList: TouchPointList, x: Float, y: Float, radius: Float): Boolean {
        val points = floatArrayOf(x, y)
        val pointList = touchPointList.points
        // Consecutive points form the segments; a list with fewer than two points has none and
        // returns false.
        for (index in 0 until pointList.size - 1) {
            if (hitTest(pointList[index].x,
                            pointList[index].y,
                            pointList[index + 1].x,
                            pointList[index + 1].y,
                            points[0],
                            points[1],
                            radius)) {
                return true
            }
        }
        return false
    }


    /*
     * finds whether line (x1, y1) -> (x2, y2) is in limit of line (x3, y3) -> (x4, y4)
     * */
    fun hitTestLine(x1: Float, y1: Float, x2: Float, y2: Float,
                    x3: Float, y3: Float, x4: Float, y4: Float): Boolean {
        // Writes the line through p1 and p2 as a1·x + b1·y + c1 = 0; the signs of r3 and r4 show
        // which side p3 and p4 lie on.
        val a1 = y2 - y1
        val b1 = x1 - x2
        val c1 = x2 * y1 - x1 * y2

        val r3 = a1 * x3 + b1 * y3 + c1;
        val r4 = a1 * x4 + b1 * y4 + c1;

        // Both endpoints strictly on the same side means no crossing; a zero value means an
        // endpoint lies on the line, and the test goes on.
        if (r3 != 0f && r4 != 0f && Math.signum(r3) == Math.signum(r4)) {
            return false
        }

        val a2 = y4 - y3
        val b2 = x3 - x4
        val c2 = x4 * y3 - x3 * y4

        val r1 = a2 * x1 + b2 * y1 + c2
        val r2 = a2 * x2 + b2 * y2 + c2

        if (r1 != 0f && r2 != 0f && Math.signum(r1) == Math.signum(r2)) {
            return false
        }

        // Parallel or collinear lines give a zero determinant and count as no hit. Example:
        // (0,0)-(2,2) against (0,2)-(2,0) gives r3 = -4, r4 = 4, r1 = 4, r2 = -4 and a determinant
        // of -8, so the segments cross.
        return a1 * b2 - a2 * b1 != 0f
    }

    /*
     * finds whether any segment of the stroke intersects line (x1, y1) -> (x2, y2)
     * */
    fun hitTest(touchPointList: TouchPointList, x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val points = floatArrayOf(x1, y1, x2, y2)
        val pointList = touchPointList.points

        for (index in 0 until pointList.size - 1) {
            if (hitTestLine(pointList[index].x,
                            pointList[index].y,
                            pointList[index + 1].x,
                            pointList[index + 1].y,
                            points[0],
                            points[1],
                            points[2],
                            points[3])) {
                return true
            }
        }
        return false
    }

    /*
    * finds if ellipse has related with circle
    * */
    fun circleEllipseHitTest(circleX: Float, circleY: Float, circleRadius: Float, ellipseX: Double, ellipseY: Double, ellipseA: Double, ellipseB: Double): Boolean {
        val a2 = Math.pow(ellipseA, 2.0)
        val b2 = Math.pow(ellipseB, 2.0)
        // Samples the circle every 4 degrees, 90 points from 0 to 356, and puts each into the
        // ellipse equation. It hits when a sample gives a value from 1.0 to 1.5, meaning the point
        // is on the ellipse or in a band just outside it.
        for (index in 0 until ELLIPSE_HIT_TEST_POINTS step 4) {
            val angle = index * Math.PI / 180
            val xv = circleRadius * Math.cos(angle) + circleX
            val yv = circleRadius * Math.sin(angle) + circleY
            val xd = Math.abs(xv - ellipseX)
            val yd = Math.abs(yv - ellipseY)
            val result = (Math.pow(xd, 2.0) / a2) + (Math.pow(yd, 2.0) / b2)
            if (result >= ELLIPSE_HIT_TEST_DIFF_VALUE * 2.0 && result <= ELLIPSE_HIT_TEST_DIFF_VALUE * 3.0) {
                return true
            }
        }
        return false
    }

    fun circleRectHitTest(rect: RectF, cx: Float, cy: Float, radius: Float): Boolean {
        // 找到圆心到矩形的最短距离
        val nearestX = when {
            cx < rect.left -> rect.left
            cx > rect.left + rect.width() -> rect.left + rect.width()
            else -> cx
        }

        val nearestY = when {
            cy < rect.top -> rect.top
            cy > rect.top + rect.height() -> rect.top + rect.height()
            else -> cy
        }

        // 计算圆心到最近点的距离
        val distanceX = cx - nearestX
        val distanceY = cy - nearestY
        val distance = Math.sqrt((distanceX * distanceX + distanceY * distanceY).toDouble())
        // 如果距离小于或等于圆的半径，则相交
        return distance <= radius
    }

    fun getSmallestDistanceOfPointToLine(x1: Float, y1: Float, x2: Float, y2: Float, cx: Float, cy: Float): Double {
        // a is the segment length, and b and c are the distances from its two ends to the point.
        val a = MathUtils.distance(x1, y1, x2, y2)
        val b = MathUtils.distance(x1, y1, cx, cy)
        val c = MathUtils.distance(x2, y2, cx, cy)

        // If the angle at one end is right or obtuse, the nearest point is that end, so its
        // distance is returned. A zero-length segment has b equal to c and returns b here, which
        // avoids the division below.
        if (c * c >= a * a + b * b) {
            return b.toDouble()
        }
        if (b * b >= a * a + c * c) {
            return c.toDouble()
        }

        // Otherwise Heron's formula gives the triangle's area s, and the height 2s/a is the
        // distance: for (0,0)-(4,0) and point (2,3), s = 6 and the result is 3.
        val l = (a + b + c) / 2
        val s = Math.sqrt(l * (l - a) * (l - b) * (l - c))
        return 2 * s / a
    }

    fun getTouchPointCoordinatesHashCode(touchPoint: TouchPoint): Int {
        return TouchPoint.getTouchPointCoordinatesHashCode(touchPoint, HASH_SCALE, HASH_DECIMALS)
    }

    fun hitTestShapeDrawable(x: Float, y: Float, radius: Float, shape: Shape, drawableRes: Int): Boolean {
        val point = floatArrayOf(x, y)
        // The touch is mapped through the inverse of the shape matrix so it can be compared with
        // the untransformed rectangle.
        val inverse = shape.shapeMatrix.invertMatrix();
        inverse.mapPoints(point)
        var testRect: RectF? = null;
        // Type 44 takes its rectangle from its first two points and misses when it has fewer than
        // two; other types use originRect.
        if (shape.type == 44) {
            if (shape.points.size() < 2) return false
            testRect =  RectF(
                shape.points[0].x,
                shape.points[0].y,
                shape.points[1].x,
                shape.points[1].y)
        } else {
            testRect = shape.originRect
        }
        val drawableRect = shape.getDrawableRect(testRect, drawableRes)
        return circleRectHitTest(drawableRect, point[0], point[1], radius)
    }

    const val ELLIPSE_HIT_TEST_DIFF_VALUE = (0.5f)
    const val ELLIPSE_HIT_TEST_POINTS = 360

    const val HASH_SCALE = 10000 //10^4
    const val HASH_DECIMALS = 3
}
