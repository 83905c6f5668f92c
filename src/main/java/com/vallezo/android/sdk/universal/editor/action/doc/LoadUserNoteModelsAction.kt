/*
 * Waits for a note provider from EnsureNoteProviderAction, switches to the KSyncBundle.observeOn
 * scheduler, then loads the sync note models for the ids in docIdList through loadNoteList and
 * emits them as one list.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteList
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import io.reactivex.rxjava3.core.Observable

class LoadUserNoteModelsAction(val docIdList: List<String>) : RxBaseAction<List<SyncNoteModel>>() {

    override fun create(): Observable<List<SyncNoteModel>> {
        return EnsureNoteProviderAction().build()
            .observeOn(KSyncBundle.observeOn)
            .map {
                loadUserNotes(it)
            }
    }

    /**
     * Runs on the KSyncBundle.observeOn scheduler chosen in create, not on the subscriber's
     * thread.
     */
    private fun loadUserNotes(provider: NoteProvider): List<SyncNoteModel> {
        return provider.loadNoteList(docIdList)
    }
}
