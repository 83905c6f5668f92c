/*
 * Uses the outline list itself as the points of a curvy bracket, with no copying or fitting.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

object CurvyBracketArgsExtractor : IGeometryArgsExtractor {
    override fun extractArgs(outline: List<TouchPoint>): GeometryArgs {
        return GeometryArgs().also {
            it.points = outline
        }
    }
}
