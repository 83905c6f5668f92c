/*
 * Builds snap guidelines for a four-vertex shape from two sources: its sides that are parallel to
 * another side or perpendicular to a side, and the four sides of its bounding box. Both sets are
 * computed in the shape's own coordinates and then mapped into render space with the shape matrix.
 * The side lines have horizontal and vertical alignment switched off, while the box lines keep
 * their defaults.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

class TrapezoidGuideLineExtractor : GuideLineExtractor {
    private fun findDistinctGuidePairs(touchPoints: List<TouchPoint>): List<TouchPointPair> {
        val foundParallelPairs = mutableListOf<TouchPointPair>()
        val sides = GeometryUtils.findAllSides(touchPoints)
        sides.toList().forEach { pair ->
            sides.forEach { candidate ->
                if (pair != candidate && GeometryUtils.isParallelTo(pair, candidate) || GeometryUtils.isPerpendicularTo(pair, candidate)) {
                    foundParallelPairs.add(pair)
                }
            }
        }
        // Removes repeats while keeping the first-seen order, which relies on TouchPointPair
        // equality and hashing.
        val seenSet = HashSet<TouchPointPair>()
        val duplicateFreePairs = mutableListOf<TouchPointPair>()
        for (item in foundParallelPairs) {
            if (seenSet.add(item))
                duplicateFreePairs.add(item)
        }
        return duplicateFreePairs
    }

    override fun extract(shape: UniversalShape): List<Guideline> {
        val originalPoints = shape.getVertexPoints(4)
        val boundRect = GeometryUtils.boundRect(originalPoints)
        val distinctGuidePairs = findDistinctGuidePairs(originalPoints)

        val shapeMatrix = shape.shapeMatrix
        val renderPairs = distinctGuidePairs.map { pair ->
            TouchPointPair(pair.p1.transform(shapeMatrix), pair.p2.transform(shapeMatrix))
        }
        // The box corners are taken before transforming, so under a rotating matrix these lines
        // follow the rotated box rather than a screen-aligned one.
        val renderOriginalPoints = GeometryUtils.transform(GeometryUtils.vertexPoints(boundRect), shape.shapeMatrix)

        val guidelines: List<Guideline> = renderPairs.map { pair ->
            Guideline(
                shape.shapeUniqueId,
                pair.p1,
                pair.p2
            )
        }
        guidelines.forEach {
            it.supportHorizontalAlignment = false
            it.supportVerticalAlignment = false
        }
        val allSides = GeometryUtils.findAllSides(renderOriginalPoints)
        val originGuidelines = allSides.map { pair ->
            Guideline(
                shape.shapeUniqueId,
                pair.p1,
                pair.p2
            )
        }
        // The side lines come first and the box lines after them.
        return listOf(*guidelines.toTypedArray(), *originGuidelines.toTypedArray())
    }
}
