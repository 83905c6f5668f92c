/*
 * Detects a wave-shaped stroke from its touch points. The stroke must first move steadily along
 * one axis, checked with isXStable or isYStable within a tolerance. Its coordinates on the other
 * axis are then cut into fall-then-rise segments by splitMonotonicSegments. Enough of those
 * segments must have a large enough height relative to the tallest one.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

object WaveLineUtils {

    /**
     * 每遇到一次下降就开始一个新的分段，分段起点为下降前的值
     */
    fun splitMonotonicSegments(values: List<Float>): List<List<Float>> {
        val result = mutableListOf<List<Float>>()
        var currentSegment = mutableListOf<Float>()
        val lastIndex = values.size - 1

        // With zero or one value nothing is compared, and the result is empty.
        if (lastIndex > 0) {
            for (i in 0 until lastIndex) {
                val prev = values[i]
                val current = values[i + 1]
                val trend = sign(current - prev) * 1.0f

                // A strict drop starts a new segment seeded with the value before the drop. Equal
                // neighbours (sign 0) do not start one. Values before the first drop go into an
                // unattached list and are not returned. For example, [0,5,0,4,1] gives
                // [[5,0,4],[4,1]].
                if (trend < 0f) {
                    currentSegment = mutableListOf(prev)
                    result.add(currentSegment)
                }

                // After a drop, current is added to the new segment. Otherwise it extends the open
                // one, so each segment is a fall followed by any rise.
                currentSegment.add(current)
            }
        }

        return result
    }

    /**
     * 相邻点的 x 在允许误差内整体递增或整体递减
     */
    fun isXStable(points: List<TouchPoint>): Boolean {
        // With fewer than two points the pair list is empty, all() is true, and the points count
        // as stable.
        val iterRange = 1..points.size - 1

        val xSegList = iterRange.map { i ->
            points.elementAt(i - 1) to points.elementAt(i)
        }

        val xIncreasing = xSegList.all {
            it.second.x + GeometryConfigurations.waveLineSamplePointMistaken > it.first.x
        }
        if (xIncreasing) return true

        val xDecreasing = xSegList.all {
            it.second.x - GeometryConfigurations.waveLineSamplePointMistaken < it.first.x
        }

        return xDecreasing
    }

    /**
     * 相邻点的 y 在允许误差内整体递增或整体递减
     */
    fun isYStable(points: List<TouchPoint>): Boolean {
        val iterRange = 1..points.size - 1

        val ySegList = iterRange.map { i ->
            points.elementAt(i - 1) to points.elementAt(i)
        }

        // The tolerance lets a pair step back by less than waveLineSamplePointMistaken and still
        // count as increasing.
        val yIncreasing = ySegList.all {
            it.second.y + GeometryConfigurations.waveLineSamplePointMistaken > it.first.y
        }
        if (yIncreasing) return true

        val yDecreasing = ySegList.all {
            it.second.y - GeometryConfigurations.waveLineSamplePointMistaken < it.first.y
        }

        return yDecreasing
    }

    fun List<TouchPoint>.checkWaveLineFeature(): Boolean {
        val points = this
        val isX = isXStable(points)
        val isY = isYStable(points)
        // If x is steady, the wave is read from y. Otherwise y must be the steady axis, and the
        // wave is read from x.
        if (isX.not() && isY.not()) return false

        val isStable = isXStable(points)
        val axisValues = points.map {
            when {
                (isStable) -> it.y
                else -> it.x
            }
        }

        val monotonicSegments = splitMonotonicSegments(axisValues)
        if (monotonicSegments.size < 2) return false

        // Height is the net change from a segment's first value to its last, not its
        // peak-to-trough range. For [[5,0,4],[4,1]] the heights are 1 and 3, so maxHeight is 3.
        val maxHeight = (1..monotonicSegments.size - 1).fold(
            abs(monotonicSegments.first().last() - monotonicSegments.first().first())
        ) { acc, index ->
            val current = abs(
                monotonicSegments.elementAt(index).last() -
                        monotonicSegments.elementAt(index).first()
            )
            max(acc, current)
        }

        val minEffectiveHeight = maxHeight * GeometryConfigurations.waveLineMinHeightPercent
        // Only segments strictly taller than the fraction waveLineMinHeightPercent of maxHeight
        // are counted.
        val matchedCount = monotonicSegments.count {
            abs(it.last() - it.first()) > minEffectiveHeight
        }

        // The matched segment count is compared directly with waveLineSegmentMatchRate, and must
        // be strictly greater.
        return matchedCount > GeometryConfigurations.waveLineSegmentMatchRate
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("checkWaveLineFeatureOfList") fun checkWaveLineFeature(receiver: List<TouchPoint>): Boolean = receiver.checkWaveLineFeature()
}
