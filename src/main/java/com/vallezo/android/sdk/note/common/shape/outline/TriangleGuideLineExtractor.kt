/*
 * Produces one guideline per side of the shape's selection polygon, each tagged with the shape's
 * id; the selection points are moved into render space with the shape matrix before the sides are
 * found.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

class TriangleGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        val selectionPoints = GeometryUtils.transform(
            shape.selectionPoints,
            shape.shapeMatrix
        )
        val allSides = GeometryUtils.findAllSides(selectionPoints)
        return allSides.map { pair ->
            Guideline(
                shape.shapeUniqueId,
                pair.p1,
                pair.p2
            )
        }
    }
}
