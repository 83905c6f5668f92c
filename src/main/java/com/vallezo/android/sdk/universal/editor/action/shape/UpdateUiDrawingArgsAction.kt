/*
 * Applies a chosen PenArgs to the editor's drawing state. On the main UI scheduler it copies the
 * shape type, pen args, color, width and attributes into the UI drawing args, along with the
 * current eraser width and type. Then, on the note scheduler, it calls updateNoteDrawingArgs so
 * the note side receives the change. The observeOn order makes sure the UI copy is written before
 * the note update runs.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.EraserPropertyOption
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class UpdateUiDrawingArgsAction(editorBundle: EditorBundle,
                                private val penArgs: PenArgs) : RxBaseAppAction<UpdateUiDrawingArgsAction>(editorBundle) {

    override fun create(): Observable<UpdateUiDrawingArgsAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
                .doOnNext {
                    applyToDrawingArgs()
                }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    editorBundle.updateNoteDrawingArgs()
                }
                .map { this }

    }

    /**
     * Inside run, a bare penArgs would refer to the drawing args' own property, so the action's
     * field is reached through this@UpdateUiDrawingArgsAction. The eraser values are read from
     * EraserPropertyOption, so every pen change also resets the eraser settings to their current
     * stored values.
     */
    private fun applyToDrawingArgs() {
        val drawingArgs = editorBundle.uiDrawingArgs()
        drawingArgs.run {
            currentShapeType = this@UpdateUiDrawingArgsAction.penArgs.type
            penArgs = this@UpdateUiDrawingArgsAction.penArgs
            strokeColor = this@UpdateUiDrawingArgsAction.penArgs.color
            strokeWidth = this@UpdateUiDrawingArgsAction.penArgs.width
            penAttrs = this@UpdateUiDrawingArgsAction.penArgs.attrs
            eraserWidth = EraserPropertyOption.eraserWidth.get()
            currentEraseType = EraserPropertyOption.eraserTypeOption.get()
        }
    }

}
