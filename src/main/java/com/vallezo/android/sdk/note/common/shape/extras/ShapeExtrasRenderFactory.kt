/*
 * Chooses a guide renderer from a shape type string. "oval" gets a new OvalExtrasRender on each
 * call. Any other string, including an empty one, gets the shared no-op instance.
 */
package com.vallezo.android.sdk.note.common.shape.extras

import android.graphics.Canvas
import android.graphics.Matrix
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

object ShapeExtrasRenderFactory {

    fun create(universalShapeType: String): ShapeExtrasRender {
        return if (universalShapeType == "oval") OvalExtrasRender() else NoOpShapeExtrasRender
    }

    /**
     * It keeps no state, so one shared object serves every non-oval shape.
     */
    object NoOpShapeExtrasRender : ShapeExtrasRender {
        override fun draw(canvas: Canvas, universalShape: UniversalShape, renderMatrix: Matrix) {
        }
    }
}
