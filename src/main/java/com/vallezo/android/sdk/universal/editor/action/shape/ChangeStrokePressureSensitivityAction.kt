/*
 * Changes the pen's pressure sensitivity and then brings the note side up to date. create() builds
 * a one-item stream with two ordered steps: the field write on mainUIScheduler, then
 * updateNoteDrawingArgs on the note scheduler. Because the steps are sequential, the update never
 * runs before the write.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeStrokePressureSensitivityAction(editorBundle: EditorBundle, val pressureSensitivity: Float) : RxBaseAppAction<ChangeStrokePressureSensitivityAction>(editorBundle) {
    override fun create(): Observable<ChangeStrokePressureSensitivityAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                applyPressureSensitivity()
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                editorBundle.updateNoteDrawingArgs()
            }
    }

    fun applyPressureSensitivity(): ChangeStrokePressureSensitivityAction = apply {
        // The qualified this is needed: inside apply, the bare name would resolve to the pen args'
        // own field, so the assignment would write the field onto itself. With null penArgs
        // nothing changes.
        editorBundle.uiDrawingArgs().penArgs?.apply { this.pressureSensitivity = this@ChangeStrokePressureSensitivityAction.pressureSensitivity }
    }
}
