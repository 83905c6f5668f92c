/*
 * Holds the stroke colour, stroke width and fill colour used to style a shape.
 */
package com.vallezo.android.sdk.note.common.shape

interface ShapeStyle {

    var strokeColor: Int

    var strokeWidth: Float

    var fillColor: Int
}
