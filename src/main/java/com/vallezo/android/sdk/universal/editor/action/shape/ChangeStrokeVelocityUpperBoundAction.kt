/*
 * Sets the velocity upper bound on the UI pen args, then pushes the drawing args to the note side.
 * create() runs the write on mainUIScheduler. It then switches to the note scheduler for
 * updateNoteDrawingArgs, so the update happens only after the value is in place.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeVelocityUpperBoundAction(editorBundle: EditorBundle, val velocityUpperBound: Float) : RxBaseAppAction<ChangeStrokeVelocityUpperBoundAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeVelocityUpperBoundAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyVelocityUpperBound()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyVelocityUpperBound():ChangeStrokeVelocityUpperBoundAction  = apply {
        // Nothing here checks this bound against the lower bound set by
        // ChangeStrokeVelocityLowerBoundAction. A null penArgs skips the write.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.velocityUpperBound = this@ChangeStrokeVelocityUpperBoundAction.velocityUpperBound}
    }
}
