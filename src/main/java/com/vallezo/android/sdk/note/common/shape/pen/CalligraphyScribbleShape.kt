/*
 * Brush stroke shape that swaps in the calligraphy renderer, so all inherited render and PDF
 * export calls use that renderer.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.note.common.data.render.CalligraphyPenShapeRender
import com.vallezo.android.sdk.note.common.data.render.PenShapeRender

class CalligraphyScribbleShape : BrushScribbleShape() {
    override var shapeRender: PenShapeRender = CalligraphyPenShapeRender(this)
    override var type: Int = 47
}
