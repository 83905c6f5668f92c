/*
 * Builds an EnsureNotePageRequest from the editor's work bundle and the given virtual box, submits
 * it to the note, and emits the NotePage that request holds once the submission emits.
 */
package com.vallezo.android.sdk.universal.editor.action.common

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.request.page.EnsureNotePageRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class EnsureNotePageAction(editorBundle: EditorBundle, val virtualBoxInfo: BoxInfo)
    : RxBaseAppAction<NotePage>(editorBundle) {

    override fun create(): Observable<NotePage> {
        // This one request instance is both submitted and passed to the mapper, so the mapper
        // reads the page from the same object the note handled.
        val request = EnsureNotePageRequest(editorBundle.workBundle, virtualBoxInfo)
        return submitRequestToNote(request).map(NotePageRequestMapper(request))
    }

    class NotePageRequestMapper(private val request: EnsureNotePageRequest) : Function<EnsureNotePageRequest, NotePage> {
        /**
         * The emitted argument is not used; the result is the notePage of the request captured at
         * construction, read only after the submission emits.
         */
        override fun apply(it: EnsureNotePageRequest): NotePage {
            return request.notePage
        }
    }
}
