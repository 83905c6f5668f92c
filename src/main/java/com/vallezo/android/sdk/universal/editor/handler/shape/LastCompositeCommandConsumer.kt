/*
 * When a delete-shapes request arrives, stores the captured composite command as the bean's last
 * composite command, linking the delete step to the transform state.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.request.DeleteShapesRequest

import io.reactivex.rxjava3.functions.Consumer

internal class LastCompositeCommandConsumer(private val bean: ShapeTransformBean, private val command: CompositeCommand): Consumer<DeleteShapesRequest> {

    override fun accept(it: DeleteShapesRequest) {
        // Overwrites any earlier value; the request is not read.
        bean.lastCompositeCommand = command
    }
}
