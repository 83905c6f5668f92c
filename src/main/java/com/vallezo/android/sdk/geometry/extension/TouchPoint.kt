/*
 * Gives null-safe reads of TouchPoint fields, wraps points in stylus TouchData with a chosen
 * action, and converts a point to PointF.
 */
package com.vallezo.android.sdk.geometry.extension

import android.graphics.PointF
import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData

/**
 * Each obtain accessor returns the field, or zero of its type when the point is null, so optional
 * points can be read without checks.
 */
fun TouchPoint?.obtainPressure(): Float {
    return this?.pressure ?: 0f
}

fun TouchPoint?.obtainSize(): Float {
    return this?.size ?: 0f
}

fun TouchPoint?.obtainTiltX(): Int {
    return this?.tiltX ?: 0
}

fun TouchPoint?.obtainTiltY(): Int {
    return this?.tiltY ?: 0
}

fun TouchPoint?.obtainTimestamp(): Long {
    return this?.timestamp ?: 0L
}

fun TouchPoint?.obtainX(): Float {
    return this?.x ?: 0f
}

fun TouchPoint?.obtainY(): Float {
    return this?.y ?: 0f
}

/**
 * Tool type is fixed to TOOL_TYPE_STYLUS whatever produced the point; the down, move and up
 * helpers below only pick the action.
 */
fun TouchPoint.toTouchData(action: Int, predictPoint: TouchPoint? = null, boxInfo: BoxInfo? = null): TouchData {
    return TouchData(action, MotionEvent.TOOL_TYPE_STYLUS, this, predictPoint, boxInfo)
}

fun TouchPoint.toDownTouchData(predictPoint: TouchPoint? = null, boxInfo: BoxInfo? = null): TouchData {
    return this.toTouchData(MotionEvent.ACTION_DOWN, predictPoint, boxInfo)
}

fun TouchPoint.toMoveTouchData(predictPoint: TouchPoint? = null, boxInfo: BoxInfo? = null): TouchData {
    return this.toTouchData(MotionEvent.ACTION_MOVE, predictPoint, boxInfo)
}

fun TouchPoint.toUpTouchData(predictPoint: TouchPoint? = null, boxInfo: BoxInfo? = null): TouchData {
    return this.toTouchData(MotionEvent.ACTION_UP, predictPoint, boxInfo)
}

/**
 * Only x and y are kept; pressure, size, tilt and timestamp are dropped.
 */
fun TouchPoint.toPointF(): PointF {
    return PointF(x, y)
}
