/*
 * Turns a completed delete-shapes request into an ObservableSource that forces the note's dirty
 * area for the captured shapes onto the display, so a chain can continue from it.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.DeleteShapesRequest
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ForceRenderDirtyRectFunction(private val action: QuitTransformAction, private val shapes: List<Shape>) : Function<DeleteShapesRequest, ObservableSource<*>>{

    /**
     * The request is ignored; the area comes only from the shapes captured at construction, passed
     * to the QuitTransformAction extension.
     */
    override fun apply(it: DeleteShapesRequest) = action.forceRenderNoteDirtyRectToDisplay(shapes)
}
