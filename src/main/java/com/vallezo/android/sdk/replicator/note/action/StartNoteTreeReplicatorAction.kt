/*
 * Starts the note tree replicator for a given bean. It fetches the current note replicator manager
 * and starts the manager when its observable emits. It then switches to the tree replicator's
 * observeOn scheduler, calls startReplicator with the bean there, and emits this action.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.note.NoteReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class StartNoteTreeReplicatorAction(private val startReplicatorBean: StartReplicatorBean): BaseNoteSyncAction<StartNoteTreeReplicatorAction>() {

    private object TreeReplicatorStartConsumer : Consumer<ReplicatorManager> {
        override fun accept(t: ReplicatorManager) {
            t.start()
        }
    }

    /**
     * The emitted ReplicatorManager is ignored; the captured manager's treeReplicator is started,
     * using the bean read from the captured action.
     */
    private class TreeReplicatorLaunchConsumer(private val noteReplicatorManager: NoteReplicatorManager, private val action: StartNoteTreeReplicatorAction) : Consumer<ReplicatorManager> {
        override fun accept(t: ReplicatorManager) {
            noteReplicatorManager.treeReplicator.startReplicator(action.startReplicatorBean)
        }
    }

    override fun create(): Observable<StartNoteTreeReplicatorAction> {
        return getCurNoteRepManagerObservable()
                .flatMap { repManager ->
                    repManager.createObservable()
                            .doOnNext(TreeReplicatorStartConsumer)
                            .observeOn(repManager.treeReplicator.observeOn)
                            .doOnNext(TreeReplicatorLaunchConsumer(repManager, this@StartNoteTreeReplicatorAction))
                            .map { _ -> this@StartNoteTreeReplicatorAction }
                }
    }
}
