/*
 * Sets a stroke color, syncs the drawing args to the note side, then prepares the pencil from the
 * note's pen args. The color write runs on mainUIScheduler. The update and the pencil step follow
 * on the note scheduler in that order, so preparePencil reads the note's pen args only after
 * updateNoteDrawingArgs has run.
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

class ChangeStrokeColorAction(editorBundle: EditorBundle, val strokeColor: Int) : RxBaseAppAction<ChangeStrokeColorAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeColorAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyStrokeColor()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
            .flatMap {
                // flatMap makes the stream finish with the pencil action's items instead of a
                // single item from this chain.
                preparePencil()
            }
    }

    /**
     * Falls back to a fresh PenArgs() when the note has none. The map turns each item of the
     * pencil action back into this action, so create() keeps its ChangeStrokeColorAction type.
     */
    fun preparePencil(): Observable<ChangeStrokeColorAction> = PreparePencilPenAction(editorBundle, editorBundle.noteBundle().noteDrawingArgs.penArgs ?: PenArgs())
        .build()
        .map { return@map this }

    fun applyStrokeColor(): ChangeStrokeColorAction = apply {
        // The drawing args get the color even when penArgs is null. Only the pen copy below
        // depends on penArgs existing.
        editorBundle.uiDrawingArgs().strokeColor = strokeColor
        editorBundle.uiDrawingArgs().penArgs?.apply { this.color = strokeColor }
    }

}
