/*
 * Splits a pen stroke that an eraser crossed into the runs of points that survive. split walks the
 * stroke once, hit-testing each point together with the point before it. It collects every hit
 * point into a set and every run of consecutive hits into its own list. If enough points are left,
 * splitByPoints walks the stroke again and cuts it at the hit points. ShapeCopyUtils then turns
 * each surviving run, and optionally each erased run, into a new shape of the same type.
 */
package com.vallezo.android.sdk.note.common.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getLast
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.data.split.SplitPathResult
import com.vallezo.android.sdk.note.common.shape.Shape

object PenShapeSplitter {
    /**
     * Builds the runs of consecutive points that are not in the set, copying each point into a new
     * TouchPoint. A hit only opens a new empty list when the current one already holds points, so
     * a string of hits leaves a single gap. Example: points A B C D E with B and C hit give [[A],
     * [D, E]]. If the last point is a hit, an empty list stays at the end.
     */
    private fun splitByPoints(shape: Shape,
                              hitTestPointSet: Set<TouchPoint>?): SplitPathResult {
        val result = SplitPathResult()
        val newSplitSegmentList: MutableList<TouchPointList> = ArrayList<TouchPointList>().also { result.splitSegmentList = it }
        // A null set or a shape with no points still returns a result, with an empty segment list
        // attached.
        if (hitTestPointSet == null || shape.points.isEmpty()) {
            return result
        }
        for (point in shape.points.points) {
            var lastTouchPointList = newSplitSegmentList.getLast()
            if (hitTestPointSet.contains(point)) {
                if (lastTouchPointList != null && !lastTouchPointList.isEmpty()) {
                    newSplitSegmentList.add(TouchPointList())
                }
            } else {
                // No list exists yet before the first kept point, so the first kept point opens
                // one.
                if (lastTouchPointList == null) {
                    lastTouchPointList = TouchPointList()
                    newSplitSegmentList.add(lastTouchPointList)
                }
                lastTouchPointList.add(TouchPoint(point))
            }
        }
        return result
    }

    @Throws(CloneNotSupportedException::class)
    fun split(shape: Shape,
              eraseBean: EraseBean): SplitShapeResult {
        val result = SplitShapeResult()
        val shapePoints = shape.points.points
        val erasePointSet: MutableSet<TouchPoint> = HashSet()
        // Seeded with one empty list so the first hit has a run to join.
        val eraseTouchPointLists: MutableList<TouchPointList> = ArrayList<TouchPointList>().also { it.add(TouchPointList()) }
        // The eraser must know the shape's matrix before isPointHitTest is called in the loop
        // below.
        eraseBean.targetShapeMatrix = shape.shapeMatrix
        var currentTouchPointList = eraseTouchPointLists.last()
        var pre: TouchPoint? = null
        for (point in shapePoints) {
            // The previous point is passed so the test can cover the segment between the two
            // points. For the first point it is null.
            if (eraseBean.isPointHitTest(pre, point))  {
                erasePointSet.add(point)
                currentTouchPointList.add(point)
            } else if (currentTouchPointList.size > 0) {
                currentTouchPointList = TouchPointList()
                eraseTouchPointLists.add(currentTouchPointList)
            }
            pre = point
        }

        // Nothing was hit, so the result is returned without any flags or shape lists set.
        if (erasePointSet.isEmpty()) {
            return result
        }

        // Fewer than two points would survive, which is too few to form a stroke. Example: with 5
        // points and 4 hits only 1 point is left, so the whole shape counts as erased.
        if (shape.points.size - erasePointSet.size < 2) {
            // erase whole shape.
            result.shapeErased = true
            return result
        }
        val splitPathResult = splitByPoints(shape, erasePointSet)

        result.splitShapes = ShapeCopyUtils.cloneNewShapes(splitPathResult.splitSegmentList, shape, shape.type)
        // In cut mode the erased runs also become shapes, so they can be removed as a unit.
        if (eraseBean.isCutShape) {
            result.removeShapes = ShapeCopyUtils.cloneNewShapes(eraseTouchPointLists, shape, shape.type)
        }
        return result
    }
}
