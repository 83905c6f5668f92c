package com.vallezo.android.sdk.note.common.document.page

import com.vallezo.android.sdk.base.data.TinyPoint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant

/*
 * A page's points are stored small (TinyPoint): pressure as a Short on the scale of
 * NoteConstant.MAX_TOUCH_PRESSURE, whatever the pen's own maximum (the shape's maxPressure) was.
 */

fun TouchPointList.toTinyPointList(maxPressure: Float): List<TinyPoint> {
    val scale = NoteConstant.MAX_TOUCH_PRESSURE / (if (maxPressure > 0f) maxPressure else NoteConstant.MAX_TOUCH_PRESSURE)
    return points.map {
        TinyPoint(
            it.x, it.y,
            (it.pressure * scale).coerceIn(0f, Short.MAX_VALUE.toFloat()).toInt().toShort(),
            it.size.coerceIn(0f, Short.MAX_VALUE.toFloat()).toInt().toShort(),
            it.timestamp.toInt()
        )
    }
}

/**
 * Appends the stored points, their pressure brought back to the pen's scale; returns this list.
 */
fun TouchPointList.addAll(tinyPoints: List<TinyPoint>, maxPressure: Float): TouchPointList {
    val scale = (if (maxPressure > 0f) maxPressure else NoteConstant.MAX_TOUCH_PRESSURE) / NoteConstant.MAX_TOUCH_PRESSURE
    tinyPoints.forEach {
        add(TouchPoint(it.x, it.y, it.pressure * scale, it.size.toFloat(), it.time.toLong()))
    }
    return this
}
