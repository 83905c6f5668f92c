package com.vallezo.android.sdk.note.common.shape

/**
 * Colors are packed Int values as Paint takes them.
 */
interface ShapeStyle {

    fun getStrokeColor(): Int

    fun setStrokeColor(color: Int)

    fun getStrokeWidth(): Float

    fun setStrokeWidth(width: Float)

    fun getFillColor(): Int

    fun setFillColor(color: Int)
}
