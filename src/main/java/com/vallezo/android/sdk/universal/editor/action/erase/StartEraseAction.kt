/*
 * Turns on the erase provider and optionally changes the erase type on the main UI scheduler, then
 * switches to the note scheduler to push the drawing args to the note side. Both UI steps run
 * before the switch, so the note update comes after the provider and type are applied.
 */
package com.vallezo.android.sdk.universal.editor.action.erase

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.updateNoteDrawingArgs

import io.reactivex.rxjava3.core.Observable

class StartEraseAction(editorBundle: EditorBundle, val eraseType: Int? = null,
                       val userProvider: Boolean = true,
                       val updateToolbar: Boolean = true) : RxBaseAppAction<StartEraseAction>(editorBundle) {

    override fun create(): Observable<StartEraseAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNext { activateEraseProvider() }
                .doOnNext { applyEraseType() }
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { editorBundle.updateNoteDrawingArgs() }
    }

    fun activateEraseProvider() {
        // When userProvider is false, the shape provider path is taken and updateToolbar is not
        // consulted.
        if (userProvider) {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager.activeUserProvider("erase_provider", updateToolbar)
        } else {
            editorBundle.uiBundle.handlerManager.shapeHandlerManager.activeShapeProvider("erase_provider")
        }
    }

    fun applyEraseType() {
        // A null eraseType leaves the current erase type unchanged.
        eraseType?.let { editorBundle.uiDrawingArgs().currentEraseType = it }
    }
}
