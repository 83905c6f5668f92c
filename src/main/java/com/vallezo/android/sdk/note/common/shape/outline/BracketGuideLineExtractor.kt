/*
 * Builds the single guideline for a bracket. It maps the selection points through the shape matrix
 * and returns the segment from the second point to the third.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

internal class BracketGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        var points: List<TouchPoint> = shape.selectionPoints
        // 转化为实际的坐标
        points = GeometryUtils.transform(points, shape.shapeMatrix)
        // Needs at least three selection points, or indexing throws; every point is transformed
        // although only indexes 1 and 2 are used.
        return listOf(Guideline(shape.shapeUniqueId, points[1], points[2]))
    }
}
