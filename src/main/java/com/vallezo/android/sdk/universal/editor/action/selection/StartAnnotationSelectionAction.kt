/*
 * Switches the shape handler manager to the annotation selection provider and starts annotation
 * selection with the given args. The work runs on the main UI scheduler, and the action then emits
 * itself. Activating the provider comes first so that activeHandler refers to the handler that the
 * provider set.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager

import io.reactivex.rxjava3.core.Observable

class StartAnnotationSelectionAction(editorBundle: EditorBundle, val args: StartAnnotationSelectionArgs) : RxBaseAppAction<StartAnnotationSelectionAction>(editorBundle) {
    override fun create(): Observable<StartAnnotationSelectionAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map {
                    // The map runs after observeOn, so the handler calls happen on the main UI
                    // thread.
                    startAnnotationSelection()
                }
    }

    private fun startAnnotationSelection(): StartAnnotationSelectionAction {
        editorBundle.shapeHandlerManager().apply {
            activeShapeProvider("annotation_selection_provider")
            // If no handler is active after the switch, nothing starts, but the action still emits
            // itself.
            activeHandler?.startAnnotationSelection(args)
        }
        return this
    }
}
