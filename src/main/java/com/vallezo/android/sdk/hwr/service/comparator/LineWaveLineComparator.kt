/*
 * Chooses between Line and Wave-Line by measuring how sharply the resampled, edge-trimmed stroke
 * turns; a maximum turn below the configured threshold favours Line, otherwise Wave-Line.
 */
package com.vallezo.android.sdk.hwr.service.comparator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations

object LineWaveLineComparator : ShapeCandidateComparator {
    override val supportedShapes: List<String>
        get() = listOf("Line", "Wave-Line")

    override fun compare(firstShape: String, nextShape: String,
                         firstShapeArgs: GeometryArgs,
                         nextShapeArgs: GeometryArgs,
                         originPoints: List<TouchPoint>): Int {
        val maxDegree = GeometryUtils.maxDeltaDegree(GeometryUtils.cleanEdgePoints(GeometryUtils.resample(originPoints)))
        val looksLikeLine = maxDegree < HWRConfigurations.lineMaxDeltaDegree
        val index = supportedShapes.indexOf(firstShape) - supportedShapes.indexOf(nextShape)
        // Line against Wave-Line gives index -1; negating it for a bending stroke puts Wave-Line
        // first.
        return if (looksLikeLine) index else -index
    }
}
