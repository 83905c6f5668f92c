/*
 * Builds one guideline per segment of angles and polylines. It pairs the selection points in local
 * coordinates and transforms each endpoint by the shape matrix.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

/**
 * 折线
 */
internal class PolylineGuideLineExtractor : GuideLineExtractor {
    override fun extract(shape: UniversalShape): List<Guideline> {
        val points: List<TouchPoint> = shape.selectionPoints
        // Passes false to findAllSides where the polygon extractor uses the default; otherwise the
        // two extractors do the same steps.
        val allSides = GeometryUtils.findAllSides(points, false)
        val shapeMatrix = shape.shapeMatrix
        // 转化为实际的坐标
        val allTransformedSides = allSides.map {
            TouchPointPair(it.p1.transform(shapeMatrix), it.p2.transform(shapeMatrix))
        }
        return allTransformedSides.map {
            Guideline(shape.shapeUniqueId, it.p1, it.p2)
        }
    }
}
