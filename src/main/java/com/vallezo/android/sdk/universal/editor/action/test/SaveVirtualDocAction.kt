/*
 * Saves the editor's working document by wrapping editorBundle.workBundle in a SaveDocRequest and
 * submitting it to the core. The action emits itself once the request's result arrives. create()
 * starts from this action and delegates the work to saveDoc().
 */
package com.vallezo.android.sdk.universal.editor.action.test

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.request.SaveDocRequest

import io.reactivex.rxjava3.core.Observable

class SaveVirtualDocAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveVirtualDocAction>(editorBundle) {

    override fun create(): Observable<SaveVirtualDocAction> {
        return Observable.just(this)
            .flatMap { saveDoc() }
            .map { this }
    }

    fun saveDoc(): Observable<SaveVirtualDocAction> {
        val request = SaveDocRequest(editorBundle.workBundle)
        // The request's result is discarded and replaced by this action, so subscribers only learn
        // that the save completed.
        return submitRequestToCore(request).map { this }
    }
}
