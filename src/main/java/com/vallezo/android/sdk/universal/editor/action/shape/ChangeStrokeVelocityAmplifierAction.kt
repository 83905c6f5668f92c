/*
 * Stores a new velocity amplifier in the UI pen args and propagates the drawing args to the note
 * side. create() emits this action once. The emission first passes the write on mainUIScheduler,
 * then updateNoteDrawingArgs on the note scheduler, so the update sees the new value.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokeVelocityAmplifierAction(editorBundle: EditorBundle, val velocityAmplifier: Float) : RxBaseAppAction<ChangeStrokeVelocityAmplifierAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokeVelocityAmplifierAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyVelocityAmplifier()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyVelocityAmplifier(): ChangeStrokeVelocityAmplifierAction = apply {
        // this@ChangeStrokeVelocityAmplifierAction selects the action's value rather than the pen
        // args' own field of the same name. If penArgs is null, no write happens.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.velocityAmplifier = this@ChangeStrokeVelocityAmplifierAction.velocityAmplifier }
    }
}
