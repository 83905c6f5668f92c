/*
 * Saves one `SyncNoteTreeBean` through the tree replicator of the current note replicator manager.
 * `create` obtains the manager observable and flat-maps into `save`. `save` takes the tree
 * replicator's observable and runs a `SaveNoteTreeRequest` for the bean in a map step, so the
 * chain emits this action after the save completes.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.note.NoteTreeReplicator
import com.vallezo.android.sdk.replicator.note.bean.SyncNoteTreeBean
import com.vallezo.android.sdk.replicator.note.request.SaveNoteTreeRequest
import io.reactivex.rxjava3.core.Observable

class SaveNoteTreeAction constructor(val syncNoteTreeBean: SyncNoteTreeBean):BaseNoteSyncAction<SaveNoteTreeAction>() {

    override fun create(): Observable<SaveNoteTreeAction> {
        return getCurNoteRepManagerObservable()
                .flatMap { save(it) }
    }

    fun saveTree(replicator:NoteTreeReplicator, syncNoteTreeBean: SyncNoteTreeBean):SaveNoteTreeAction{
        // The bean is set on the request before `execute()`, which runs inside the map step of
        // `save`.
        SaveNoteTreeRequest(replicator)
                .setSyncNoteTreeBean(syncNoteTreeBean)
                .execute()
        return this
    }

    fun save(noteReplicatorManager: NoteReplicatorManager):Observable<SaveNoteTreeAction>{
        return noteReplicatorManager.treeReplicator.createObservable()
                .map { saveTree(it, syncNoteTreeBean) }
                .map { this }
    }
}
