/*
 * Builds the five edges of a five-pointed star as guidelines. Each selection point is joined to
 * the point two places ahead, and then each endpoint is mapped through the shape matrix.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

internal class StarGuideLineExtractor : GuideLineExtractor {
    // 五角星的每条边连接第 i 个和第 (i + 2) % 5 个顶点
    fun List<TouchPoint>.findStarSides(): List<TouchPointPair> {
        val result = mutableListOf<TouchPointPair>()
        // Reads only indexes 0 to 4, so fewer than five points throws and any extra points are
        // ignored. The pairs are (0,2), (1,3), (2,4), (3,0) and (4,1).
        repeat(5) {
            result.add(TouchPointPair(this[it], this[(it + 2) % 5]))
        }
        return result
    }

    override fun extract(shape: UniversalShape): List<Guideline> {
        val points: List<TouchPoint> = shape.selectionPoints
        // findStarSides is a member extension, so it can only be called inside this class's scope.
        val allSides = points.findStarSides()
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
