/*
 * Reopens the current document as four steps chained with flatMap: clear all note slice caches,
 * submit a CloseVirtualPolicyRequest to the core, close the note document inside a note
 * observable, then submit AfterDocumentOpenRequest. Each step starts only after the previous one
 * emits. The document is therefore closed only after the virtual policy request has been
 * submitted, and the after-open request follows the close.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest
import com.vallezo.android.sdk.universal.editor.request.page.CloseVirtualPolicyRequest
import io.reactivex.rxjava3.core.Observable

class ReopenDocumentAction(editorBundle: EditorBundle) : RxBaseAppAction<Any>(editorBundle) {

    override fun create(): Observable<Any> {
        return safeClearAllNoteSliceCache().flatMap {
            submitRequestToCore(CloseVirtualPolicyRequest(editorBundle.workBundle))
        }.flatMap {
            editorBundle.createNoteObservable {
                it.noteDoc.close()
            }
        }.flatMap {
            submitRequestToCore(AfterDocumentOpenRequest(editorBundle.workBundle))
        }
    }
}
