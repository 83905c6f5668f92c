package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.note.common.data.render.CalligraphyPenShapeRender
import com.vallezo.android.sdk.note.common.data.render.PenShapeRender

class CalligraphyScribbleShape : BrushScribbleShape() {
    /**
     * Replaces the brush renderer. The base constructor still builds a BrushPenShapeRender, but
     * every access goes through this override.
     */
    override var shapeRender: PenShapeRender = CalligraphyPenShapeRender(this)
    private var type = 47

    override fun getType(): Int {
        return type
    }

    override fun setType(type: Int) {
        this.type = type
    }
}
