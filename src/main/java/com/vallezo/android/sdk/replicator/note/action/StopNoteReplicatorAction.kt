/*
 * Stops note replication for one user. It looks up that user's manager in ReplicatorBundle and
 * stops the tree replicator, then the doc replicator. On the manager's own scheduler it then posts
 * progress and closes the manager, and emits the action itself.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle
import com.vallezo.android.sdk.replicator.replicator.action.StopDocReplicatorAction
import com.vallezo.android.sdk.replicator.replicator.action.StopTreeReplicatorAction

import io.reactivex.rxjava3.core.Observable

class StopNoteReplicatorAction(var userId: String) : BaseNoteSyncAction<StopNoteReplicatorAction>() {

    override fun create(): Observable<StopNoteReplicatorAction> {
        return ReplicatorBundle.createObservable()
            .flatMap { stopReplicator() }
    }

    fun stopReplicator(): Observable<StopNoteReplicatorAction> {
        // If no manager is registered for userId, there is nothing to stop, so the action
        // completes at once and emits itself.
        val manager = ReplicatorBundle.getNoteReplicatorManager(userId) ?: return Observable.just(this)
        return StopTreeReplicatorAction(manager).build()
            .flatMap { StopDocReplicatorAction(manager).build() }
            .observeOn(manager.observeOn)
            .map { manager.postProgress() }
            .map { manager.close() }
            .map { this }
    }
}
