/*
 * Sets the eraser width in two stages. The new value is first written into the UI drawing args on
 * the main UI scheduler, then the note scheduler is used to push those drawing args to the note
 * side.
 */
package com.vallezo.android.sdk.universal.editor.action.erase

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class ChangeEraserWidthAction(editorBundle: EditorBundle, val eraserWidth: Float) : RxBaseAppAction<ChangeEraserWidthAction>(editorBundle) {

    override fun create(): Observable<ChangeEraserWidthAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { applyEraserWidth() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { editorBundle.updateNoteDrawingArgs() }
    }

    fun applyEraserWidth(): ChangeEraserWidthAction {
        editorBundle.uiDrawingArgs().eraserWidth = eraserWidth
        return this
    }
}
