/*
 * Pulls the transformShapeList out of a quit-transform action so callers receive plain shapes; one
 * shared instance, with no state, is exposed through the companion object.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction
import io.reactivex.rxjava3.functions.Function

class ShapeListExtractor : Function<QuitTransformAction, List<Shape>> {
    companion object {
        val instance = ShapeListExtractor()
    }

    override fun apply(t: QuitTransformAction): List<Shape> {
        return t.transformShapeList
    }
}
