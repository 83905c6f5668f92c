/*
 * Contract the shape extractors implement: map a stroke outline to GeometryArgs.
 */
package com.vallezo.android.sdk.geometry.extractor

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.GeometryArgs

interface IGeometryArgsExtractor {

    fun extractArgs(outline: List<TouchPoint>): GeometryArgs
}
