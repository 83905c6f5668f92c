/*
 * Ignores the incoming DeleteShapesAction and emits the shape list captured at construction.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import io.reactivex.rxjava3.functions.Function

internal class DeleteShapesResultMapper(private val shapes: List<Shape>) : Function<DeleteShapesAction, List<Shape>> {
    /**
     * The action argument is never read; every call returns the same list reference given to the
     * constructor.
     */
    override fun apply(it: DeleteShapesAction): List<Shape> {
        return shapes
    }
}
