/*
 * Snaps a shape onto a guideline. correct picks a guideline pair through findCorrectPair and
 * rotates the shape's matrix so the pair's first line runs parallel to its second. For an aligned
 * pair whose target is a shape guideline, it also slides the shape onto that line.
 */
package com.vallezo.android.sdk.note.common.shape.correct

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.mergeList
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.data.isAlign
import com.vallezo.android.sdk.geometry.data.transform
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

class DefaultShapeCorrector : ShapeCorrector {

    /**
     * Returns the first pair of the merged parallel and aligned lists. When both lists are empty
     * it returns null, and correct then leaves the shape unchanged.
     */
    fun findCorrectPair(it: ShapeCorrectionArgs): Pair<Guideline, Guideline>? {
        val list = mergeList(it.paralleledPairs, it.alignedPairs)
        list.sortedWith { x, y ->
            when {
                GeometryUtils.intersectionAngle(x.first, x.second) != 0F -> -1
                x.first.componentAlongPerpendicularDirection(x.second).length() != 0F -> -1
                x.second.isShapeGuideLine && !y.second.isShapeGuideLine -> -1
                else -> 0
            }
        }
        return list.firstOrNull()
    }

    override fun correct(args: ShapeCorrectionArgs) {
        val pair = findCorrectPair(args) ?: return
        val newMatrix = args.shape.shapeMatrix.copy()
        // The guidelines are in rendered coordinates, so the inverse of the render matrix brings
        // them into the space the shape matrix works in.
        val invertMatrix = args.renderMatrix.invertMatrix()
        val source = pair.first.transform(invertMatrix)
        val target = pair.second.transform(invertMatrix)
        val angle = GeometryUtils.rotationAngleForParallel(source, target)
        // Android's postRotate takes degrees, so the radian angle is converted first.
        val degree = GeometryUtils.radToDegree(angle)
        val center = source.center()
        newMatrix.postRotate(degree, center.x, center.y)
        if (pair.second.isShapeGuideLine && pair.first.isAlign(pair.second)) {
            val crossPoint = target.findCrossPoint(source.center())
            val linePair = TouchPointPair(source.center(), crossPoint)
            newMatrix.postTranslate(linePair.dx(), linePair.dy())
        }
        // The matrix is assigned only after all steps, so the shape gets one finished matrix.
        args.shape.shapeMatrix = newMatrix
    }
}
