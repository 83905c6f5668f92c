/*
 * Builds a rhombus from the first three outline points A, B and C. The third corner lies |BA| from
 * B toward C, and the fourth lies |BA| further along the B→A direction, so all four sides have
 * length |BA|. The center is the gravity center of the four corners. The rotation points from the
 * center to the third corner, and width and height come from the bounding box after undoing that
 * rotation around the center.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object RhombusArgsExtractor: IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        // Builds a rhombus with side length |BA| along the directions of BC and BA
        val vertices = arrayOfNulls<TouchPoint>(4)
        val rhombusArgs = arrayOfNulls<TouchPoint>(5)
        val output = arrayOfNulls<TouchPoint>(4)
        // Needs at least three outline points; with fewer, outline[2] below throws
        // IndexOutOfBoundsException. Any point after the third is ignored.
        vertices[0] = outline[0]
        vertices[1] = outline[1]
        val diagonalPointA = vertices[0]!!
        val diagonalPointB = vertices[1]!!
        val diagonalPointC = outline[2]
        val edge1 = TouchPointPair(diagonalPointB, diagonalPointA)
        val edge2 = TouchPointPair(diagonalPointB, diagonalPointC)
        val gravityPoint = GeometryUtils.findPointByDistance(diagonalPointB, edge1.length(), edge2.direction())
        // Moving from the third corner by the B→A vector closes the shape, so A, B, third corner
        // and fourth corner run around its perimeter.
        val symmetryPoint = GeometryUtils.findPointByDistance(gravityPoint, edge1.length(), edge1.direction())
        // generate outline
        vertices[2] = gravityPoint
        vertices[3] = symmetryPoint
        // generate args
        rhombusArgs[0] = diagonalPointA
        rhombusArgs[1] = diagonalPointB
        rhombusArgs[2] = gravityPoint
        rhombusArgs[3] = symmetryPoint
        rhombusArgs[4] = GeometryUtils.gravityCenter(vertices.requireNoNulls().asList())
        val rhombusPoints = vertices.requireNoNulls().asList()
        val gravityPointT = rhombusArgs[4]!!
        val diagonalTL1 = TouchPointPair(gravityPointT, rhombusPoints[2])
        // The rotation is measured along the line from the center to the third corner. Unrotating
        // by it aligns that line before the box is measured.
        val rhombusRotation = diagonalTL1.direction()
        val invertRotatePoints = GeometryUtils.rotationTransform(rhombusPoints, gravityPointT, -rhombusRotation)
        val boundBox = GeometryUtils.boundRect(invertRotatePoints)
        return GeometryArgs().also { args ->
            args.cx = gravityPointT.x
            args.cy = gravityPointT.y
            args.width = boundBox.width()
            args.height = boundBox.height()

            args.rotateX = gravityPointT.x
            args.rotateY = gravityPointT.y
            args.rotation = rhombusRotation

            output[0] = diagonalPointA
            output[1] = diagonalPointB
            output[2] = gravityPoint
            output[3] = symmetryPoint
            args.points = output.requireNoNulls().asList()
            // points holds the four corners, and extras holds the same corners plus the center as
            // the fifth entry.
            args.extras = rhombusArgs.requireNoNulls().asList()
            args.updateCorners()
        }
    }
}
