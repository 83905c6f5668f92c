/*
 * Writes a velocity sensitivity into the UI pen args and syncs the drawing args to the note side.
 * The single item created by Observable.just first reaches the write on mainUIScheduler. It then
 * reaches updateNoteDrawingArgs on the note scheduler, so the two steps never overlap or swap
 * order.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeVelocitySensitivityAction(editorBundle: EditorBundle, val velocitySensitivity: Float) : RxBaseAppAction<ChangeStrokeVelocitySensitivityAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeVelocitySensitivityAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyVelocitySensitivity()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyVelocitySensitivity():ChangeStrokeVelocitySensitivityAction = apply {
        // The label picks the action's field over the pen args' field of the same name. If penArgs
        // is null, no assignment occurs, yet the note update in create() still runs.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.velocitySensitivity = this@ChangeStrokeVelocitySensitivityAction.velocitySensitivity}
    }

}
