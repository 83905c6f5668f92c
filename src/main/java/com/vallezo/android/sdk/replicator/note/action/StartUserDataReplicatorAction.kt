/*
 * Starts note replication for the current user. It resolves the current note replicator manager,
 * starts it, then switches to the tree replicator's scheduler to start the data replicator, and
 * emits the action itself.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager

import io.reactivex.rxjava3.core.Observable

class StartUserDataReplicatorAction : BaseNoteSyncAction<StartUserDataReplicatorAction>() {

    override fun create(): Observable<StartUserDataReplicatorAction> {
        return getCurNoteRepManagerObservable()
            .flatMap { noteRepManager ->
                start(noteRepManager)
            }
    }

    fun start(noteRepManager: NoteReplicatorManager): Observable<StartUserDataReplicatorAction> {
        // The manager is started before the scheduler switch, so startDataReplicator runs only
        // after it, on treeReplicator.observeOn.
        return noteRepManager.createObservable()
            .doOnNext { it.start() }
            .observeOn(noteRepManager.treeReplicator.observeOn)
            .doOnNext { noteRepManager.treeReplicator.startDataReplicator() }
            .map { this }
    }
}
