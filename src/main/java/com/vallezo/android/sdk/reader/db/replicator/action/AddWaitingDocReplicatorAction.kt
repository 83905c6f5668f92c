/*
 * Hands one document's replicator info to the replicator manager as a waiting document replicator,
 * inside the manager observable, then emits the action itself. setReplicatorInfo must be called
 * before the observable runs, since the lateinit field is read inside map.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.replicator.ReplicatorManager
import com.vallezo.android.sdk.replicator.replicator.action.BaseReplicatorManagerAction
import io.reactivex.rxjava3.core.Observable

class AddWaitingDocReplicatorAction(replicatorManager: ReplicatorManager) : BaseReplicatorManagerAction<AddWaitingDocReplicatorAction>(replicatorManager) {

    private lateinit var replicatorInfo: ReplicatorInfo

    override fun create(): Observable<AddWaitingDocReplicatorAction> {
        return createObservable()
                .map {
                    it.addWaitingDocReplicator(replicatorInfo)
                }
                .map {
                    this
                }
    }

    fun setReplicatorInfo(replicatorInfo: ReplicatorInfo): AddWaitingDocReplicatorAction {
        this.replicatorInfo = replicatorInfo
        return this
    }

}
