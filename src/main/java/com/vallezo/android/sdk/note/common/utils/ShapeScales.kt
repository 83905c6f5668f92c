/*
 * Holds scale helpers for shape strokes: a lookup of an extra stroke width factor by shape type,
 * and an in-place multiply of a shape's display scale, offered both as an extension and as a plain
 * static call.
 */
package com.vallezo.android.sdk.note.common.utils

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.pen.PenConstant

import org.apache.commons.lang3.math.NumberUtils

/**
 * 和图形笔迹缩放相关的工具类
 */
object ShapeScales {

    /**
     * 获取图形的缩放系数  随 图形类型 变化
     */
    fun getShapeWidthExtraScale(@Shape.ShapeDef shapeType: Int): Float {
        // Types not listed fall back to 1, meaning no extra width.
        return when (shapeType) {
            2,
            5,
            21,
            47 -> {
                PenConstant.BRUSH_STROKE_WIDTH_EXTRA_SCALE
            }
            31 -> {
                PenConstant.NORMAL_STROKE_WIDTH_EXTRA_SCALE
            }
            22,
            46 -> {
                PenConstant.CHARCOAL_STROKE_WIDTH_EXTRA_SCALE
            }
            40->{
                PenConstant.UNIVERSAL_SHAPE_WIDTH_EXTRA_SCALE
            }
            else -> NumberUtils.FLOAT_ONE
        }
    }

    fun Shape.scaleShapeCreateArgsDisplayScale(scale: Float) {
        val shapeCreateArgs = shapeCreateArgs ?: return
        // A display scale of 0 is left untouched; any other value is multiplied, e.g. 1.5 with
        // scale 2 becomes 3. Shapes without create args are skipped.
        if (shapeCreateArgs.displayScale != 0.0f) {
            shapeCreateArgs.displayScale = shapeCreateArgs.displayScale * scale
        }
    }

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("scaleShapeCreateArgsDisplayScaleOfShape") fun scaleShapeCreateArgsDisplayScale(receiver: Shape, scale: Float) = receiver.scaleShapeCreateArgsDisplayScale(scale)
}
