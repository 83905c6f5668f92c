/*
 * Fallback extractor that passes the outline straight through as points and leaves every other
 * GeometryArgs field at its default.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

object EmptyArgsExtractor : IGeometryArgsExtractor {

    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        return GeometryArgs().apply {
            points = outline
        }
    }
}
