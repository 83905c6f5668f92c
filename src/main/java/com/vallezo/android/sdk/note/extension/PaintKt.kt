package com.vallezo.android.sdk.note.extension

import android.graphics.Paint

/**
 * The base style of a paint that draws shapes: anti-aliased round strokes. Each shape sets its own
 * width, colour and style on top when it renders (ShapeRenders.applyStrokeStyle).
 */
fun Paint.updateShapeDrawPaintStyle() {
    isAntiAlias = true
    isDither = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
}

fun createShapeDrawingPaint(): Paint = Paint().apply { updateShapeDrawPaintStyle() }
