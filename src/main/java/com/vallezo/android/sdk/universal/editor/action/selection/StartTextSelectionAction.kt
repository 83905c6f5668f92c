/*
 * Starts text selection with the given args by activating the text selection provider and calling
 * the active handler on the main UI scheduler. This only happens when the current note layer is
 * enabled. In both cases the action emits itself once, so callers cannot tell from the emission
 * whether selection started.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.isCurNoteLayerEnable
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager

import io.reactivex.rxjava3.core.Observable

class StartTextSelectionAction(editorBundle: EditorBundle, val args: StartTextSelectionArgs? = null) : RxBaseAppAction<StartTextSelectionAction>(editorBundle) {
    override fun create(): Observable<StartTextSelectionAction> {
        // When the layer is disabled, the action returns at once without switching threads or
        // providers.
        if (!editorBundle.isCurNoteLayerEnable()) {
            return Observable.just(this)
        }
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map {
                    startTextSelection()
                }
    }

    private fun startTextSelection(): StartTextSelectionAction {
        editorBundle.shapeHandlerManager().apply {
            activeShapeProvider("text_selection_provider")
            // args may be null and is passed through unchanged. A missing active handler means no
            // selection starts.
            activeHandler?.startTextSelection(args)
        }
        return this
    }
}
