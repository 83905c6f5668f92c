/*
 * Builds guidelines for parallelograms and rhombuses from four vertex points. The transformed
 * outline sides come first. They are followed by the sides of the untransformed bounding box,
 * mapped through the shape matrix.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

/**
 * 平行四边形，菱形的吸附辅助线
 */
internal class ParallelogramGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        var points = shape.getVertexPoints(4)
        // Measured before the transform, so the box fits the shape's own frame and is rotated with
        // it.
        val bouncePoints = GeometryUtils.boundRect(points)
        points = GeometryUtils.transform(points, shape.shapeMatrix)
        val allSides = GeometryUtils.findAllSides(points)
        val allSidesGuidelines: List<Guideline> = allSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }

        val bounceSides = GeometryUtils.findAllSides(
            GeometryUtils.transform(GeometryUtils.vertexPoints(bouncePoints), shape.shapeMatrix)
        )
        val bouncesSidesGuidelines: List<Guideline> = bounceSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }.also {
            // Only the bounding-box sides lose horizontal and vertical alignment; the outline
            // sides keep Guideline's own settings.
            it.configStandardAlignment(false, false)
        }
        return listOf(*allSidesGuidelines.toTypedArray(), *bouncesSidesGuidelines.toTypedArray())
    }
}
