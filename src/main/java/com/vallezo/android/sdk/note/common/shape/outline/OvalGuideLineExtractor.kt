/*
 * Builds guidelines for circles and ovals. Two axis lines join opposite selection points. The four
 * sides of the bounding box follow the shape matrix, so they may be rotated.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

internal class OvalGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        var points: List<TouchPoint> = shape.selectionPoints
        // bounceRect
        val boundRect = GeometryUtils.boundRect(points)
        // 转化为实际的坐标
        points = GeometryUtils.transform(points, shape.shapeMatrix)
        // 用bounceRect虚线去连接就是一个斜的旋转矩形
        val bouncePoints = GeometryUtils.transform(GeometryUtils.vertexPoints(boundRect), shape.shapeMatrix)

        // Needs at least four selection points; the index pairs 0–2 and 1–3 form the two axes.
        val verticalAlign = Guideline(shape.shapeUniqueId, points[0], points[2])
        val horizontalAlign = Guideline(shape.shapeUniqueId, points[1], points[3])

        // The box is measured on untransformed points and only its corners are transformed. It
        // therefore stays fitted to the shape instead of being axis-aligned on screen.
        val allSides = GeometryUtils.findAllSides(bouncePoints)
        val allSidesGuidelines: List<Guideline> = allSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }.also {
            // Only the box sides lose horizontal and vertical alignment; the axis lines keep
            // Guideline's own settings.
            it.configStandardAlignment(false, false)
        }
        // The result holds the two axis lines first, then the box sides.
        return listOf(verticalAlign, horizontalAlign, *allSidesGuidelines.toTypedArray())
    }
}
