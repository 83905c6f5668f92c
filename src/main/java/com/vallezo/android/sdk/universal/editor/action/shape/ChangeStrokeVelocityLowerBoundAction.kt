/*
 * Sets the velocity lower bound on the UI pen args, then hands the drawing args to the note side.
 * Inside create(), the write runs on mainUIScheduler. observeOn then moves the same item to the
 * note scheduler for updateNoteDrawingArgs, so the update follows the write.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeVelocityLowerBoundAction(editorBundle: EditorBundle, val velocityLowerBound: Float) : RxBaseAppAction<ChangeStrokeVelocityLowerBoundAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeVelocityLowerBoundAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyVelocityLowerBound()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyVelocityLowerBound(): ChangeStrokeVelocityLowerBoundAction = apply {
        // Nothing here checks this bound against the upper bound set by
        // ChangeStrokeVelocityUpperBoundAction. A null penArgs leaves everything unchanged.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.velocityLowerBound = this@ChangeStrokeVelocityLowerBoundAction.velocityLowerBound }
    }

}
