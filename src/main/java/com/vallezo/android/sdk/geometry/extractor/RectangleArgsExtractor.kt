/*
 * Fits a rectangle-like shape to a hand-drawn outline and returns its GeometryArgs. extractArgs
 * first takes the outline's axis-aligned bounding box and the outline's collisions with that box.
 * If most points hug the box, an edge is disjoint, or the distances between collision points are
 * unbalanced, the box itself is returned with no rotation. Otherwise a rotated four-corner shape
 * is built from the longest edge among the distinct collision points and the collision point
 * farthest from it. The shape is centered on the midpoint of a diagonal, and updateSize derives
 * its width and height.
 */
package com.vallezo.android.sdk.geometry.extractor

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoundCollision
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object RectangleArgsExtractor: IGeometryArgsExtractor {

    /**
     * Rotates the points back by -rotation around (cx, cy), so the bounding box of the unrotated
     * shape yields width and height. It therefore needs cx, cy, rotation and points to be set
     * first, and it calls updateCorners only after the new size is written.
     */
    private fun updateSize(args: GeometryArgs) {
        val invertRotatePoint = TouchPoint(args.cx, args.cy)
        val invertRotatePoints = GeometryUtils.rotationTransform(args.points, invertRotatePoint, -args.rotation)
        val boundRect = GeometryUtils.boundRect(invertRotatePoints)
        args.width = boundRect.width()
        args.height = boundRect.height()
        args.updateCorners()
    }

    /**
     * Copies the box's center, size and edges only; rotation, points and extras are not touched
     * here and keep whatever GeometryArgs() starts with.
     */
    private fun createArgsFromRect(rect: RectF): GeometryArgs {
        return GeometryArgs().also { args ->
            args.cx = rect.centerX()
            args.cy = rect.centerY()
            args.width = rect.width()
            args.height = rect.height()

            args.left = rect.left
            args.right = rect.right
            args.top = rect.top
            args.bottom = rect.bottom
        }
    }

    /**
     * Builds a band of sizeThreshold times the box width and height and counts the outline points
     * that nearBoundRect places in it. The result is true when their share exceeds
     * coverRateThreshold: with 100 points and 95 near, 0.95 > 0.90 gives true. An empty outline
     * gives 0/0 = NaN, and NaN > threshold is false.
     */
    private fun isOutlineCovered(bound: RectF, outline: List<TouchPoint>, sizeThreshold: Float, coverRateThreshold: Float): Boolean {
        val deltaX = bound.width() * sizeThreshold
        val deltaY = bound.height() * sizeThreshold
        val nearBound = mutableListOf<TouchPoint>()
        outline.forEach { point ->
            if (GeometryUtils.nearBoundRect(point, bound, deltaX, deltaY)) {
                nearBound.add(point)
            }
        }
        return nearBound.size.toFloat() / outline.size > coverRateThreshold
    }

    /**
     * Pairs the single collision points twice: left–right against top–bottom, and right–top
     * against bottom–left. Each pair's max/min ratio must stay under the threshold: 120 against
     * 100 gives 1.2 < 1.5 and passes, while 160 against 100 gives 1.6 and fails. A zero minimum
     * makes the ratio Infinity or NaN, and either one fails.
     */
    private fun hasBalancedEdges(collision: BoundCollision, sizeRateThreshold: Float): Boolean {
        val leftPoint = collision.singleLeft()
        val rightPoint = collision.singleRight()
        val topPoint = collision.singleTop()
        val bottomPoint = collision.singleBottom()
        val widthMax: Float
        val widthMin: Float
        val widthDistance1 = GeometryUtils.distance(leftPoint, rightPoint)
        val widthDistance3 = GeometryUtils.distance(topPoint, bottomPoint)
        if (widthDistance1 > widthDistance3) {
            widthMax = widthDistance1
            widthMin = widthDistance3
        } else {
            widthMax = widthDistance3
            widthMin = widthDistance1
        }
        val widthRate = widthMax / widthMin
        val heightDistance1 = GeometryUtils.distance(rightPoint, topPoint)
        val heightDistance2 = GeometryUtils.distance(bottomPoint, leftPoint)
        val heightMax: Float
        val heightMin: Float
        if (heightDistance1 > heightDistance2) {
            heightMax = heightDistance1
            heightMin = heightDistance2
        } else {
            heightMax = heightDistance2
            heightMin = heightDistance1
        }
        val heightRate = heightMax / heightMin
        return widthRate < sizeRateThreshold && heightRate < sizeRateThreshold
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        val bound = GeometryUtils.boundRect(outline)
        val collision = GeometryUtils.getBoundCollision(outline, bound)
        // The band is 10% of the box size, and more than 90% of the points must lie in it for the
        // plain box to be kept.
        if (isOutlineCovered(bound, outline, 0.10f, 0.90f)) {
            return createArgsFromRect(bound)
        }
        if (collision.hasDisjointEdge()) {
            return createArgsFromRect(bound)
        }
        if (!hasBalancedEdges(collision, 1.5f)) {
            return createArgsFromRect(bound)
        }
        // Corners are ordered p1, p2, then p2 and p1 each shifted by the inner point's signed
        // distance. This order puts indices 0 and 2 on opposite corners.
        val rhombusArgs = arrayOfNulls<TouchPoint>(4)
        val validCollisionPoints = collision.distinctCollision()
        val longestEdge = GeometryUtils.getLongestEdge(validCollisionPoints)
        val innerPoint = longestEdge.farthestPoint(validCollisionPoints)
        val distance = longestEdge.signedDistance(innerPoint)
        rhombusArgs[0] = longestEdge.p1
        rhombusArgs[1] = longestEdge.p2
        rhombusArgs[2] = longestEdge.findPointByDistance(distance, longestEdge.p2)
        rhombusArgs[3] = longestEdge.findPointByDistance(distance, longestEdge.p1)
        val rhombusPoints = rhombusArgs.requireNoNulls().asList()
        // Corners 0 and 2 are opposite, so the midpoint of this pair serves as both the center and
        // the rotation pivot.
        val diagonal = TouchPointPair(rhombusPoints[0], rhombusPoints[2])
        val gravityPoint = diagonal.center()
        return GeometryArgs().also { args ->
            args.cx = gravityPoint.x
            args.cy = gravityPoint.y
            args.rotateX = gravityPoint.x
            args.rotateY = gravityPoint.y
            args.rotation = longestEdge.direction()
            args.points = rhombusPoints.toList()
            // The extras hold the four corners followed by the center as the fifth entry, while
            // points holds only the corners.
            args.extras = rhombusPoints.toMutableList().also { it.add(gravityPoint) }
            updateSize(args)
        }
    }
}
