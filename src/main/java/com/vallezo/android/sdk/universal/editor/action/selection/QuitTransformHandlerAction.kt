/*
 * Leaves transform mode for the active shape handler. When that handler is a TransformHandler, it
 * returns that handler's quit stream; otherwise it emits an empty shape list.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.TransformHandler
import io.reactivex.rxjava3.core.Observable

class QuitTransformHandlerAction(editorBundle: EditorBundle) : RxBaseAppAction<List<Shape>>(editorBundle) {
    override fun create(): Observable<List<Shape>> {
        val handler = editorBundle.handlerManager().shapeHandlerManager.activeHandler
        // Any other handler type, or none, means no transform is in progress.
        if (handler !is TransformHandler) {
            return Observable.just(emptyList())
        }
        return handler.quitTransformObservable()
    }
}
