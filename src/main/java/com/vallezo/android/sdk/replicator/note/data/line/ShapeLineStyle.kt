package com.vallezo.android.sdk.replicator.note.data.line

/**
 * The line style of a shape and, for arrows, its arrow heads.
 */
class ShapeLineStyle {
    var lineStyle: LineStyle = StraightLineStyle()
    var arrowStyle: ArrowStyle? = null

    fun clone(): ShapeLineStyle = ShapeLineStyle().also {
        it.lineStyle = lineStyle.clone()
        it.arrowStyle = arrowStyle?.clone()
    }
}
