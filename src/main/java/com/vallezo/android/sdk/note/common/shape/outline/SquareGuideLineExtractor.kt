/*
 * Builds guidelines for rectangles and squares. The transformed outline sides come first, with
 * horizontal and vertical alignment turned off. Two midlines follow, joining the centers of sides
 * 0 and 2 and of sides 1 and 3.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

internal class SquareGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        val points: List<TouchPoint> = shape.selectionPoints
        val allSides = GeometryUtils.findAllSides(GeometryUtils.transform(points, shape.shapeMatrix))
        val allSidesGuidelines: List<Guideline> = allSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2).apply {
                supportHorizontalAlignment = false
                supportVerticalAlignment = false
            }
        }
        // Needs at least four sides, or indexing throws. For four vertices listed in order, sides
        // 0/2 and 1/3 are opposite, so these lines join opposite midpoints.
        val extensionGuideLines = listOf(
            TouchPointPair(allSides[0].center(), allSides[2].center()),
            TouchPointPair(allSides[1].center(), allSides[3].center())
        ).map {
            // The midlines keep Guideline's own alignment settings.
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }
        return listOf(*allSidesGuidelines.toTypedArray(), *extensionGuideLines.toTypedArray())
    }
}
