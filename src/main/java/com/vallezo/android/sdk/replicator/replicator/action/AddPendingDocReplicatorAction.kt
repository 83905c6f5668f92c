/*
 * Adds one pending document to the replicator manager and then has the manager post its progress.
 * The action emits itself rather than the manager as the result.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class AddPendingDocReplicatorAction(replicatorManager: ReplicatorManager,
                                    val startReplicatorBean: StartReplicatorBean)
    : BaseReplicatorManagerAction<AddPendingDocReplicatorAction>(replicatorManager) {
    /**
     * Nothing runs until the returned Observable is subscribed. addPendingDoc always runs before
     * postProgress for the emitted manager.
     */
    override fun create(): Observable<AddPendingDocReplicatorAction> {
        return createObservable()
                .map { replicatorManager ->replicatorManager.addPendingDoc(startReplicatorBean) }
                .map(PostProgressFunction)
                .map { this }
    }

    object PostProgressFunction : Function<ReplicatorManager, ReplicatorManager>{
        override fun apply(t: ReplicatorManager) = t.postProgress()
    }
}
