/*
 * Shuts the whole replication manager down in sequence: the tree replicator closes first, then the
 * document replicators. Finally the manager's queue is cleared on its observeOn scheduler before
 * the action emits itself.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable

class CloseReplicatorManagerAction(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<CloseReplicatorManagerAction>(replicatorManager) {

    override fun create(): Observable<CloseReplicatorManagerAction> {
        return replicatorManager.treeReplicator.createBaseObservable()
                .flatMap { CloseTreeReplicatorAction(replicatorManager).build() }
                .flatMap { CloseDocReplicatorAction(replicatorManager).build() }
                .observeOn(replicatorManager.observeOn)
                .map { replicatorManager.clearQueue() }
                .map { this }
    }
}
