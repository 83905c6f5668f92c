/*
 * Removes the shapes for the given tag ids through a note request, then redraws the note so the
 * removal shows. The redraw starts only after the removal request emits, and a failed removal
 * skips it.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.render.RedrawNoteAction
import com.vallezo.android.sdk.universal.editor.request.RemoveTagShapeRequest
import io.reactivex.rxjava3.core.Observable

class RemoveTagAction(editorBundle: EditorBundle, private val tagIds: List<String>) :
    RxBaseAppAction<RemoveTagAction>(editorBundle) {
    override fun create(): Observable<RemoveTagAction> {
        return Observable.just(this)
            .flatMap { submitRemoveTagShape() }
            .flatMap { RedrawNoteAction(editorBundle).build() }
            .map { this }
    }

    /**
     * The whole tagIds list goes into one request, not one request per id.
     */
    private fun submitRemoveTagShape() =
        submitRequestToNote(RemoveTagShapeRequest(editorBundle, tagIds))
}
