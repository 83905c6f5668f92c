/*
 * Sets the sub-shape type on the UI drawing args' pen args on the main UI scheduler. Then it calls
 * updateNoteDrawingArgs on the note scheduler and emits this action.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeSubShapeAction(editorBundle: EditorBundle, val subShapeType: Int) : RxBaseAppAction<ChangeSubShapeAction>(editorBundle) {

    override fun create(): Observable<ChangeSubShapeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { applySubShapeType() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { editorBundle.updateNoteDrawingArgs() }
    }

    fun applySubShapeType(): ChangeSubShapeAction {
        // When penArgs is null the assignment is skipped, yet updateNoteDrawingArgs still runs on
        // the next step.
        editorBundle.uiDrawingArgs().penArgs?.subShapeType = subShapeType
        return this
    }
}
