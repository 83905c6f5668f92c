/*
 * Chains the document save, the note model save and a tag page index check into one Observable
 * that emits this action once they finish. flatMap runs the steps in order, each after the
 * previous one emits, and an error from any step ends the chain before the later steps run.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.note.request.SaveNoteModelRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.tag.CheckAndUpdateTagPageIndexAction
import com.vallezo.android.sdk.universal.editor.extension.isDocumentPending
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.request.SaveDocRequest
import io.reactivex.rxjava3.core.Observable

/**
 * Saves the document and its note model, then checks and updates tag page indexes.
 * */
class SaveDocInfoAction(editorBundle: EditorBundle) : RxBaseAppAction<SaveDocInfoAction>(editorBundle) {

    override fun create(): Observable<SaveDocInfoAction> {
        return Observable.just(this)
                .flatMap { saveDocument() }
                .flatMap { saveNote() }
                .flatMap { CheckAndUpdateTagPageIndexAction(editorBundle).build() }
                .map { this }
    }

    fun saveNote(): Observable<SaveDocInfoAction> {
        // The note request's result is discarded. Only its emission moves the chain on.
        return submitRequestToNote(SaveNoteModelRequest(editorBundle.noteBundle()))
                .map { this }
    }

    fun saveDocument(): Observable<SaveDocInfoAction> {
        // A pending document skips the core save, but it still emits this, so the note save and
        // the tag check run anyway.
        if (editorBundle.isDocumentPending()) {
            return Observable.just(this)
        }
        return submitRequestToCore(SaveDocRequest(editorBundle.workBundle))
                .map { this }
    }
}
