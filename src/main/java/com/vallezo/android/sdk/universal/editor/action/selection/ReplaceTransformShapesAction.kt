/*
 * Hands a new list of transform shapes to the active shape handler, but only when that handler is
 * a TransformHandler. For any other handler the action emits itself and changes nothing. Otherwise
 * it emits itself for each item that replaceTransformShapes emits.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.TransformHandler
import io.reactivex.rxjava3.core.Observable

class ReplaceTransformShapesAction(editorBundle: EditorBundle, private val transformShapes : List<Shape>) : RxBaseAppAction<ReplaceTransformShapesAction>(editorBundle) {
    override fun create(): Observable<ReplaceTransformShapesAction> {
        val handler = editorBundle.handlerManager().shapeHandlerManager.activeHandler
        if (handler !is TransformHandler) {
            return Observable.just(this)
        }
        return handler.replaceTransformShapes(transformShapes).map { this }
    }


}
