/*
 * Closes every note replicator manager held in ReplicatorBundle and then clears them from the
 * bundle. The manager list is read inside the flatMap when the stream runs, and each manager is
 * closed through its own CloseReplicatorManagerAction. takeLast(1) holds one emission until all of
 * those closes complete, so the clear runs once, on ReplicatorBundle.observeOn. With no managers
 * the action emits itself at once, so the clear still runs.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.replicator.ReplicatorBundle
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.CloseReplicatorManagerAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * close all note replicators and clear it in bundle.
 */
class CloseNoteReplicatorAction : BaseNoteSyncAction<CloseNoteReplicatorAction>() {

    private object ClearManagerFunction : Function<CloseNoteReplicatorAction, ReplicatorBundle> {
        override fun apply(t: CloseNoteReplicatorAction): ReplicatorBundle {
            return ReplicatorBundle.clearNoteReplicatorManager()
        }
    }

    override fun create(): Observable<CloseNoteReplicatorAction> {
        return ReplicatorBundle.createObservable()
            .flatMap { closeNoteReplicatorManagers(ReplicatorBundle.getNoteReplicatorManagers()) }
            .observeOn(ReplicatorBundle.observeOn)
            .map(ClearManagerFunction).map { this }
    }

    private fun closeNoteReplicatorManagers(noteReplicatorManagers: List<ReplicatorManager>): Observable<CloseNoteReplicatorAction> {
        return if (noteReplicatorManagers.isEmpty()) {
            Observable.just(this)
        } else Observable.fromIterable(noteReplicatorManagers).flatMap(CloseManagerFunction).takeLast(1).map { this }
    }

    private object CloseManagerFunction : Function<ReplicatorManager, ObservableSource<out CloseReplicatorManagerAction>> {
        override fun apply(t: ReplicatorManager): ObservableSource<out CloseReplicatorManagerAction> =
            CloseReplicatorManagerAction(t).build()
    }
}
