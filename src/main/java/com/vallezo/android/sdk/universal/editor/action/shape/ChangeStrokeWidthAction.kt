/*
 * Changes the pen stroke width in three steps. First, on the main UI scheduler, it writes the
 * width into the UI drawing args. Next, on the note scheduler, it calls updateNoteDrawingArgs.
 * Finally, it runs a pencil-pen preparation action with the note's pen args, then re-emits this
 * action.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeWidthAction(editorBundle: EditorBundle, val strokeWidth: Float) : RxBaseAppAction<ChangeStrokeWidthAction>(editorBundle) {

    override fun create(): Observable<ChangeStrokeWidthAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { applyStrokeWidth() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { editorBundle.updateNoteDrawingArgs() }
                .flatMap { preparePencilPen() }
    }

    fun preparePencilPen(): Observable<ChangeStrokeWidthAction> {
        // When the note has no pen args, a fresh PenArgs is used, so the preparation step still
        // runs.
        val penArgs = editorBundle.noteBundle().noteDrawingArgs.penArgs ?: PenArgs()
        return PreparePencilPenAction(editorBundle, penArgs)
                .build()
                .map { this }
    }

    fun applyStrokeWidth(): ChangeStrokeWidthAction {
        // When penArgs is null this line does nothing, and only the drawing-level strokeWidth
        // below is set.
        editorBundle.uiDrawingArgs().penArgs?.width = strokeWidth
        editorBundle.uiDrawingArgs().strokeWidth = strokeWidth
        return this
    }
}
