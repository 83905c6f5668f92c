/*
 * Declares one hook that draws angle marks for a shape's touch points on a canvas, optionally
 * marking right angles.
 */
package com.vallezo.android.sdk.universal.editor.helper

import android.graphics.Canvas

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

interface AnglePainter {
    fun draw(canvas: Canvas, shape: UniversalShape, points: List<TouchPoint>, strokeWidth: Float, showRightAngle: Boolean)
}
