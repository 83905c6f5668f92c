/*
 * Builds one guideline per side of a polygon. Sides are paired from the selection points in local
 * coordinates, and then each endpoint is mapped through the shape matrix.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

/**
 * 多边形
 */
internal class PolygonGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        val points: List<TouchPoint> = shape.selectionPoints
        // Calls findAllSides with its default arguments, unlike the polyline extractor, which
        // passes false.
        val allSides = GeometryUtils.findAllSides(points)
        val shapeMatrix = shape.shapeMatrix
        // 转化为实际的坐标
        val allTransformedSides = allSides.map {
            TouchPointPair(it.p1.transform(shapeMatrix), it.p2.transform(shapeMatrix))
        }
        // No ids or alignment flags are set here, so every guideline keeps Guideline's defaults.
        return allTransformedSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }
    }
}
