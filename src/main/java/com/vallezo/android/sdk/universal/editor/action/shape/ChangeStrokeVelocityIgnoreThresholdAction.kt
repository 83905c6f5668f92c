/*
 * Applies a velocity ignore threshold to the UI pen args and then refreshes the note's drawing
 * args. The returned Observable holds one item and two side-effect steps. The first step runs on
 * mainUIScheduler, the second on the note scheduler, strictly in that order. Subscribers receive
 * this action once both steps have run.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeVelocityIgnoreThresholdAction(editorBundle: EditorBundle, val velocityIgnoreThreshold: Float) : RxBaseAppAction<ChangeStrokeVelocityIgnoreThresholdAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeVelocityIgnoreThresholdAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyVelocityIgnoreThreshold()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyVelocityIgnoreThreshold(): ChangeStrokeVelocityIgnoreThresholdAction = apply {
        // The value is assigned as given, with no range check. When penArgs is null, the safe call
        // skips the assignment, but the note update in create() still runs.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.velocityIgnoreThreshold = this@ChangeStrokeVelocityIgnoreThresholdAction.velocityIgnoreThreshold }
    }

}
