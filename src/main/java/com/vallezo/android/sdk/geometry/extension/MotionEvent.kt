/*
 * Converts an Android MotionEvent into the geometry module's TouchData and TouchPoint values.
 */
package com.vallezo.android.sdk.geometry.extension

import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getToolType
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData

/**
 * Action defaults to the event's own action. Passing a different one records the same sample as
 * another phase, such as ACTION_UP.
 */
fun MotionEvent.toTouchData(
    predictPoint: TouchPoint? = null,
    boxInfo: BoxInfo? = null,
    action: Int = this.action
): TouchData {
    return TouchData(action, getToolType(this), TouchPoint(this), predictPoint, boxInfo)
}

fun MotionEvent.toTouchPoint(): TouchPoint {
    return TouchPoint(this)
}
