/*
 * Loads one batch of note models that match the given query. EnsureNoteProviderAction first
 * supplies a NoteProvider, then the chain switches to KSyncBundle.observeOn and runs
 * loadNoteListInBatch on it. The batch size is fixed by NoteConstant.SMALL_BATCH_DATA_COUNT,
 * whatever limit the caller's arguments carry.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteListInBatch
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction

import io.reactivex.rxjava3.core.Observable

class LoadNoteModelsAction(private val queryArgs: CBQueryArgs): RxBaseAction<List<SyncNoteModel>>() {
    override fun create(): Observable<List<SyncNoteModel>> {
        return EnsureNoteProviderAction().build().observeOn(KSyncBundle.observeOn).map {
            loadNoteModels(it)
        }
    }

    private fun loadNoteModels(noteProvider: NoteProvider): List<SyncNoteModel> {
        // The limit is written to the clone, not to queryArgs, so each create() call starts from
        // the arguments the action was built with.
        val newQueryArgs = queryArgs.clone()
        // This overrides any limit already set in queryArgs.
        newQueryArgs.limit = NoteConstant.SMALL_BATCH_DATA_COUNT
        return noteProvider.loadNoteListInBatch(newQueryArgs)
    }
}
