/*
 * Builds an equilateral triangle from an outline. The first outline point is kept, and the other
 * two vertices come from rotating it by 120 degrees twice around the outline's gravity center. The
 * rotation pivot is the second vertex, and the rotation is the direction from the second vertex to
 * the third. refreshGeometry then undoes that rotation to derive the center, size and mirror
 * signs.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object RegularTriangleArgsExtractor: IGeometryArgsExtractor {

    /**
     * Unrotates around (rotateX, rotateY) and takes the box center and size, with the scale pivot
     * placed at that center. sy becomes -1 when the first vertex lies below the center in the
     * unrotated frame, and sx becomes -1 when the last vertex lies right of it. Otherwise sx and
     * sy are left unchanged.
     */
    private fun refreshGeometry(args: GeometryArgs) {
        val invertRotatePoint = TouchPoint(args.rotateX, args.rotateY)
        val invertRotatePoints = GeometryUtils.rotationTransform(args.points, invertRotatePoint, -args.rotation)
        val boundRect = GeometryUtils.boundRect(invertRotatePoints)
        args.cx = boundRect.centerX()
        args.cy = boundRect.centerY()
        args.width = boundRect.width()
        args.height = boundRect.height()
        args.scaleX = args.cx
        args.scaleY = args.cy
        if (invertRotatePoints.first().y > args.cy) {
            args.sy = -1f
        }
        if (invertRotatePoints.last().x > args.cx) {
            args.sx = -1f
        }
        args.updateCorners()
    }

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // The first outline point is rotated twice by 120 degrees around the gravity center
        val triangleArgs = arrayOfNulls<TouchPoint>(4)
        // 2π/3 radians is 120°, so three such turns would bring a point back to where it started.
        val rotateAngle = Math.PI.toFloat() * 2f / 3f
        val vertices = arrayOfNulls<TouchPoint>(3)
        val gravityPoint = GeometryUtils.gravityCenter(outline)
        vertices[0] =  outline.first()
        vertices[1] = GeometryUtils.rotationTransform(vertices[0]!!, gravityPoint, rotateAngle)
        vertices[2] = GeometryUtils.rotationTransform(vertices[1]!!, gravityPoint, rotateAngle)
        return GeometryArgs().also { args ->
            args.rotateX = vertices[1]!!.x
            args.rotateY = vertices[1]!!.y
            args.rotation = TouchPointPair(vertices[1]!!, vertices[2]!!).direction()

            triangleArgs[0] = vertices[0]
            triangleArgs[1] = vertices[1]
            triangleArgs[2] = vertices[2]
            triangleArgs[3] = gravityPoint
            args.points = vertices.requireNoNulls().asList()
            // The extras hold the three vertices plus the gravity center as the fourth entry.
            args.extras = triangleArgs.requireNoNulls().asList()
            refreshGeometry(args)
        }
    }
}
