/*
 * Empties the captured bean's transform shape list whenever a quit-transform action passes
 * through; the action's own content is never read.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.universal.editor.action.selection.QuitTransformAction
import io.reactivex.rxjava3.functions.Consumer

class ClearTransformShapesConsumer(private val bean: ShapeTransformBean) : Consumer<QuitTransformAction> {
    override fun accept(t: QuitTransformAction) {
        bean.transformShapes.clear()
    }
}
