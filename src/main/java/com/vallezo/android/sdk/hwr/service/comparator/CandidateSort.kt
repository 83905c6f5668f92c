/*
 * Sorts recognition candidates by asking a fixed chain of comparators about each pair; only
 * comparators supporting both shape types are consulted, and the first nonzero verdict decides
 * their order.
 */
package com.vallezo.android.sdk.hwr.service.comparator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.hwr.data.bean.HWRCandidate

object CandidateSort {
    /**
     * List order is precedence, so area matching is tried before any subclass priority list.
     */
    private val comparators = listOf(
        AreaComparator,
        LineSubclassComparator,
        OvalSubclassComparator,
        TriangleSubclassComparator,
        QuadPolygonSubclassComparator
    )

    fun compareAndSort(candidates: List<HWRCandidate>,
                       originPoints: List<TouchPoint>): MutableList<HWRCandidate> {
        return candidates.sortedWith(kotlin.Comparator { candidate, nextCandidate ->
            var index: Int
            comparators.forEach { comparator ->
                val supportedShapes = comparator.supportedShapes
                if (supportedShapes.contains(candidate.shapeType) && supportedShapes.contains(nextCandidate.shapeType)) {
                    index = comparator.compare(candidate.shapeType, nextCandidate.shapeType,
                            candidate.shapeArgs, nextCandidate.shapeArgs, originPoints)
                    if (index != 0) return@Comparator index
                }
            }
            // Pairs no comparator separates stay equal, and sortedWith is stable, so their input
            // order is kept.
            return@Comparator 0
        }).toMutableList()
    }
}
