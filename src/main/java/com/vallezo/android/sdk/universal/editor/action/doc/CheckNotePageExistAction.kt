/*
 * Reports whether a note page id resolves to a page box. It runs the findBoxInfoByNotePageId
 * request and maps its result to a Boolean, so the Observable emits a single answer per
 * subscription.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.request.page.FindBoxInfoByNotePageIdRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class CheckNotePageExistAction(editorBundle: EditorBundle, val notePageId: String) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return findBoxInfoByNotePageId(notePageId).map(NotePageExistMapper)
    }

    companion object {
        private object NotePageExistMapper : Function<FindBoxInfoByNotePageIdRequest, Boolean> {
            override fun apply(it: FindBoxInfoByNotePageIdRequest): Boolean {
                // False whenever the request carries no virtual page box info, whatever the reason
                // for that lookup coming back empty.
                return it.virtualPageBoxInfo != null
            }
        }
    }
}
