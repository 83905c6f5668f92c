/*
 * Writes a new alpha factor into the pen args of the UI drawing args, then pushes the drawing args
 * to the note side. create() returns a one-item stream, so nothing runs until it is subscribed.
 * The write runs on mainUIScheduler, and only after that does the chain move to the note scheduler
 * and call updateNoteDrawingArgs.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeAlphaFactorAction(editorBundle: EditorBundle, val alphaFactor: Float) : RxBaseAppAction<ChangeStrokeAlphaFactorAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeAlphaFactorAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyAlphaFactor()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyAlphaFactor(): ChangeStrokeAlphaFactorAction = apply {
        // If penArgs is null, the safe call skips the write. create() still goes on to call
        // updateNoteDrawingArgs.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.alphaFactor = this@ChangeStrokeAlphaFactorAction.alphaFactor }
    }

}
