package com.vallezo.android.sdk.genericshape

/**
 * The outline of a feature: colour (with opacity, 0..1, when set), width, square or round ends,
 * and how template colours are transformed (ColorTransformMode). enableColor false keeps the
 * stored colour from being restyled.
 */
class StrokeAttr {
    var color: Int = 0xFF000000.toInt()
    var width: Float = 2F
    var opacity: Float? = null
    var enableColor: Boolean = true
    var roundCorner: Boolean = true
    var colorTransformMode: Int? = null

    fun copy(): StrokeAttr = StrokeAttr().also {
        it.color = color
        it.width = width
        it.opacity = opacity
        it.enableColor = enableColor
        it.roundCorner = roundCorner
        it.colorTransformMode = colorTransformMode
    }
}
