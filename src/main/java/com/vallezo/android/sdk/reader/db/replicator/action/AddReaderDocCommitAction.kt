/*
 * Adds a commit point for one document to the reader tree replicator, then emits the action itself
 * so callers can chain on it; the tree replicator comes from the base class observable.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.reader.db.replicator.ReaderTreeReplicator
import com.vallezo.android.sdk.reader.db.replicator.request.AddReaderDocCommitPointRequest
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable

class AddReaderDocCommitAction(val replicatorInfo: ReplicatorInfo) : BaseReaderSyncAction<AddReaderDocCommitAction>() {

    override fun create(): Observable<AddReaderDocCommitAction> {
        return createTreeReplicatorObservable()
                .map { addCommitPoint(it) }
    }

    private fun addCommitPoint(treeReplicator: ReaderTreeReplicator): AddReaderDocCommitAction {
        // With no pushed data the request is skipped, yet the action is still emitted, so
        // downstream steps run either way.
        if (!replicatorInfo.syncStatus.hasPushedData()) {
            return this
        }
        KSyncLogUtils.d(AddReaderDocCommitAction::class.java, "add reader commit point:" + replicatorInfo.documentId)
        AddReaderDocCommitPointRequest(treeReplicator, replicatorInfo).execute()
        return this
    }
}
