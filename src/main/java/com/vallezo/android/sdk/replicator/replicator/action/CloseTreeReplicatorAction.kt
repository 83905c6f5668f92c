/*
 * Closes the tree replicator. First it removes the note tree provider derived from the
 * replicator's cbUserId from the shared provider bundle, then it closes the replicator and emits
 * the action.
 */
package com.vallezo.android.sdk.replicator.replicator.action

import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import io.reactivex.rxjava3.core.Observable

class CloseTreeReplicatorAction(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<CloseTreeReplicatorAction>(replicatorManager) {

    override fun create(): Observable<CloseTreeReplicatorAction> {
        return replicatorManager.treeReplicator.createBaseObservable()
                .map { removeUserNoteProvider(it) }
                .map { it.closeReplicator() }
                .map { this }
    }

    /**
     * Returns the same replicator so the chain can call closeReplicator on it next, after the
     * provider is gone.
     */
    fun removeUserNoteProvider(curReplicator : BaseReplicator): BaseReplicator{
        KSyncBundle.getDbProviderBundle().removeNoteProvider(ProviderInfoUtils.getUserNoteTreeProviderInfo(curReplicator.cbUserId))
        return curReplicator
    }
}
