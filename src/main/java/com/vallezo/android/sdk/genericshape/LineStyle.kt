/*
 * Dash settings for a stroke: a numeric type, a dash phase and an optional array of dash
 * intervals.
 */
package com.vallezo.android.sdk.genericshape

class LineStyle {
    var type: Int = 0
    var phase:Float = 0.0f
    var dashLineIntervals:FloatArray? = null
}
