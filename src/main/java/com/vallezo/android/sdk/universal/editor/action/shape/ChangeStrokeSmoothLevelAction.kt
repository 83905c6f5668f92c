/*
 * Updates the pen smooth level held in the UI drawing args, then syncs the drawing args to the
 * note side. The write happens on mainUIScheduler; the chain then switches to the note scheduler
 * and calls updateNoteDrawingArgs. Nothing runs until the returned stream is subscribed.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeSmoothLevelAction(editorBundle: EditorBundle, val smoothLevel: Float) : RxBaseAppAction<ChangeStrokeSmoothLevelAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeSmoothLevelAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applySmoothLevel()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applySmoothLevel(): ChangeStrokeSmoothLevelAction = apply {
        // Returns this so the call can be chained. A null penArgs makes the write a no-op.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.smoothLevel = this@ChangeStrokeSmoothLevelAction.smoothLevel }
    }

}
