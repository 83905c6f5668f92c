/*
 * Applies new pen arguments in two phases. On the main UI scheduler it activates the shape drawing
 * provider for the pen type and runs UpdateUiDrawingArgsAction. It then switches to the note
 * scheduler for PreparePencilPenAction and emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class ChangePenArgsAction constructor(editorBundle: EditorBundle, val penArgs: PenArgs) :
    RxBaseAppAction<ChangePenArgsAction>(editorBundle) {
    override fun create(): Observable<ChangePenArgsAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext { activateShapeDrawing() }
            .flatMap { UpdateUiDrawingArgsAction(editorBundle, penArgs).build() }
            .observeOn(editorBundle.noteScheduler())
            .flatMap { preparePencilPen() }
            .map { this }
    }

    private fun activateShapeDrawing(): ChangePenArgsAction {
        editorBundle.uiBundle.handlerManager.shapeHandlerManager.activeShapeDrawingProvider(penArgs.type)
        return this
    }

    private fun preparePencilPen(): Observable<ChangePenArgsAction> {
        // The prepare action's result is replaced by this, which keeps the chain typed to
        // ChangePenArgsAction.
        return PreparePencilPenAction(editorBundle, penArgs).build().map { this }
    }
}
