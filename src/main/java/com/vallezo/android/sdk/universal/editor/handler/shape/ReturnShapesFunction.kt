/*
 * Discards the delete action it receives and yields the shape list captured at construction, so
 * the chain continues with those shapes.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction

import io.reactivex.rxjava3.functions.Function

internal class ReturnShapesFunction(private val shapes: List<Shape>): Function<DeleteShapesAction, List<Shape>> {

    /**
     * The same list instance is returned on every call.
     */
    override fun apply(it: DeleteShapesAction): List<Shape> = shapes
}
