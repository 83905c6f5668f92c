/*
 * Builds one guideline for line-like shapes. It runs from the first to the last transformed
 * selection point, and any points between them are ignored.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

internal class LineGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        var points: List<TouchPoint> = shape.selectionPoints
        // 转化为实际的坐标
        points = GeometryUtils.transform(points, shape.shapeMatrix)
        // An empty point list throws NoSuchElementException; a single point gives a guideline of
        // zero length.
        val allSides = listOf(Guideline(shape.shapeUniqueId, points.first(), points.last()))
        return allSides
    }

}
