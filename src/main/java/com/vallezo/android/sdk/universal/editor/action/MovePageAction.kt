/*
 * Moves a page within the current document through a core request, then saves document info and
 * note pages and redraws. It emits the action itself when done.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.page.SaveNotePagesAction
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.request.MovePageRequest
import io.reactivex.rxjava3.core.Observable

class MovePageAction(editorBundle: EditorBundle) : RxBaseAppAction<MovePageAction>(editorBundle) {

    /**
     * movePage() reads this when the chain runs, so it has to be set before the action is run.
     */
    var movePageArgs: MovePageArgs = MovePageArgs()

    override fun create(): Observable<MovePageAction> {
        return Observable.just(this)
            .flatMap { movePage() }
            .flatMap { saveDocInfo() }
            .flatMap { saveNotes() }
            .flatMap { display() }
            .map { this }
    }

    private fun movePage(): Observable<MovePageAction> {
        val request = MovePageRequest(editorBundle.workBundle)
        request.movePageArgs = movePageArgs
        // The request result is discarded, and the action itself is emitted so the later steps in
        // create() can chain on it.
        return submitRequestToCore(request).map { this }
    }

    private fun saveNotes(): Observable<*> {
        return SaveNotePagesAction(editorBundle).build()
    }
}
