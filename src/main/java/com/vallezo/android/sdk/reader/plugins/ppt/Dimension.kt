/*
 * Turns a java.awt.Dimension into an Android Rect or RectF at origin (0, 0) with the same width
 * and height.
 */
package com.vallezo.android.sdk.reader.plugins.ppt

import android.graphics.Rect
import android.graphics.RectF

import java.awt.Dimension

fun Dimension.toRect(): Rect {
    return Rect(0, 0, width, height)
}
fun Dimension.toRectF(): RectF {
    return RectF(0f, 0f, width.toFloat(), height.toFloat())
}
