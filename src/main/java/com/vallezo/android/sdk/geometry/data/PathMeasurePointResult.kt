/*
 * Holds a point found on a path with its direction, the length so far, the total length and the
 * segment index.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.data.TouchPoint

class PathMeasurePointResult {
    var point: TouchPoint = TouchPoint.empty

    var direction: Float = 0F

    var currentLength: Float = 0F

    var totalLength: Float = 0F

    var segmentIndex: Int = 0
}
