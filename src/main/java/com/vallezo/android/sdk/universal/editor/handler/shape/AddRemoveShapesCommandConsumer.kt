/*
 * Records a shape removal into a shared composite command as an RxJava consumer of delete-shapes
 * requests; the request itself is never read.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.DeleteShapesRequest

import io.reactivex.rxjava3.functions.Consumer

internal class AddRemoveShapesCommandConsumer(private val command: CompositeCommand, private val shapes: List<Shape>): Consumer<DeleteShapesRequest> {

    override fun accept(it: DeleteShapesRequest) {
        // Each emission builds and adds a fresh removal step for the same captured shape list.
        command.addCommand(UndoRedoCommand().removeShapes(shapes))
    }
}
