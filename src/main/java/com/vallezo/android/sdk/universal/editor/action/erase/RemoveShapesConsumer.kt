/*
 * RxJava consumer that, when a DeleteShapesAction is emitted, adds the shapes given at
 * construction to the changed-shape bean's removed list.
 */
package com.vallezo.android.sdk.universal.editor.action.erase

import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction

import io.reactivex.rxjava3.functions.Consumer

class RemoveShapesConsumer<T>(val changedShapeBean: ChangedShapeBean, val shapes: List<Shape>) : Consumer<DeleteShapesAction> {

    fun addRemovedShapes(action: DeleteShapesAction) {
        // The emitted action is not read, and each call adds the same constructor list again.
        changedShapeBean.addRemoveShapeList(shapes)
    }

    override fun accept(o: DeleteShapesAction) = addRemovedShapes(o)
}
