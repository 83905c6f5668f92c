/*
 * Starts one doc replicator: the replicator's own observable is mapped through `start()`, and the
 * action itself is then emitted in place of the replicator.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class StartDocReplicatorAction(
    replicatorManager: ReplicatorManager,
    @JvmField var docReplicator: DocReplicator
) :
    BaseReplicatorManagerAction<StartDocReplicatorAction>(replicatorManager) {

    override fun create(): Observable<StartDocReplicatorAction> {
        return docReplicator.createObservable()
            .map(DocReplicatorStarter())
            .map { this }
    }

    /**
     * Returns whatever `start()` returns; the next `map` drops that value and emits the action.
     */
    class DocReplicatorStarter : io.reactivex.rxjava3.functions.Function<DocReplicator, DocReplicator> {
        override fun apply(t: DocReplicator): DocReplicator {
            return t.start()
        }
    }
}
