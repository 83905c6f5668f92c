/*
 * Produces angle GeometryArgs by passing the outline through GeometryUtils.copy into both points
 * and extras, with no other fitting.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

object AngleArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        return GeometryArgs().apply {
            // points 和 extras 都表示源图形本身的点
            points = GeometryUtils.copy(outline)
            extras = GeometryUtils.copy(outline)
        }
    }
}
