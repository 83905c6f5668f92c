/*
 * Loads one note model by documentId on the note scheduler and emits it. A missing note does not
 * emit null; the !! throws inside map, so subscribers receive onError instead of a value.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

class LoadNoteModelAction(editorBundle: EditorBundle, private val documentId: String): RxBaseAppAction<SyncNoteModel>(editorBundle) {

    override fun create(): Observable<SyncNoteModel> {
        return Observable.just(this).observeOn(editorBundle.noteScheduler()).map {
            loadNoteModel()
        }
    }

    private fun loadNoteModel() : SyncNoteModel {
        // A null result from loadNote throws a NullPointerException here.
        return KSyncBundle.getUserNoteProvider().loadNote(documentId)!!
    }
}
