/*
 * Decides whether a list of touch points forms a straight line. isLine settles the small cases by
 * point count and otherwise calls isAllPointParallel. That check resamples the points and averages
 * the angle between each segment and the chord from the first point to the last, comparing the
 * average with a configured number of degrees. isAllPointParallelIgnoreDirection works on the raw
 * points instead and tests every point against a ruler tolerance, so a line drawn back toward its
 * start still counts as parallel.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryConfigurations
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations

object LineUtils {

    //判断重采样后的笔迹点数组是否是规则的直线
    fun isAllPointParallel(points: List<TouchPoint>): Boolean {
        val ArrayPoint: List<TouchPoint> = GeometryUtils.resample(
            points, GeometryConfigurations.linePointResampleSpacing
        )
        // Fewer than two resampled points make no segment; exactly two make one segment, which is
        // a line by definition.
        if (ArrayPoint.size < 2) {
            return false
        }


        if (ArrayPoint.size == 2) {
            return true
        }
        val targetDirection: Float = TouchPointPair(
            ArrayPoint.first(), ArrayPoint.last()
        ).direction()
        val deltaDirectionList: MutableList<Float> = ArrayList()
        val lastIndex = ArrayPoint.size - 1
        if (lastIndex <= ArrayPoint.size - 1 && lastIndex > 0) {
            for (i in 0 until lastIndex) {
                val currentDirection: Float = TouchPointPair(
                    ArrayPoint[i],
                    ArrayPoint[i + 1]
                ).direction()
                deltaDirectionList.add(GeometryUtils.deltaRad(currentDirection, targetDirection))
            }
        }
        // The per-segment deviations are averaged: one segment at 30° among ten otherwise in line
        // adds only 3°.
        val maxDeltaDegree: Float = GeometryUtils.radToDegree(deltaDirectionList.average().toFloat())
        val result = maxDeltaDegree < GeometryConfigurations.lineMistakeDegree

        return result
    }

    //判断笔迹点数组是否是直线
    fun isLine(
        points: List<TouchPoint>,
    ): Boolean {
        // Two raw points always count as a line, whatever resampling would give.
        if (points.size < 2) {
            return false
        }
        if (points.size == 2) {
            return true
        }
        if (isAllPointParallel(points)) {
            return true
        }

        return false
    }

    fun isAllPointParallelIgnoreDirection(
        points: List<TouchPoint>,
    ): Boolean {
        if (points.size < 2) {
            return false
        }
        if (points.size == 2) {
            return true
        }
        // The reference direction runs from the first raw point to the last.
        val directionVector = TouchPointPair(points.first(), points.last())
        val directionVectorPointFirst = points.first()
        val directionVectorPointLast = points.last()
        for (point in points) {
            //与作为扩展直尺方向向量距离更远的那个点进行比较
            val memberVectorPairList = listOf(directionVectorPointFirst, directionVectorPointLast)
            // Taking the farther endpoint means an endpoint is measured against the opposite end,
            // so the vector is not zero-length unless both ends coincide.
            val memberVectorPointPair = memberVectorPairList.maxBy {
                TouchPoint.distance(
                    it, point
                )

            }
            val memberVector =
                TouchPointPair(point, memberVectorPointPair)

            val diffRad = GeometryUtils.deltaRad(memberVector.direction(), directionVector.direction())
            // Folds angles above 90°, so a difference of 170° becomes 10° and a vector pointing
            // backward counts as parallel.
            val diffRadCompatible = if (diffRad > (Math.PI / 2).toFloat()) {
                Math.PI.toFloat() - diffRad
            } else {
                diffRad
            }
            // Any single point past the tolerance fails the whole stroke, unlike the averaged
            // check in isAllPointParallel.
            if (GeometryUtils.radToDegree(diffRadCompatible) > HWRConfigurations.lineMistakenDegreeForRuler) {
                return false
            }
        }
        return true
    }
}
