/*
 * Reports a note document as pending when the replicator does not already list it among its
 * pending document IDs. create runs the check on the replicator's base observable. When the
 * document is not listed, the check posts a single-entry progress list through SyncProgressBundle.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator

import io.reactivex.rxjava3.core.Observable

class CheckNoteDocTreeSyncPendingAction(val replicator: BaseReplicator,
                                         val documentId: String) :
    BaseNoteSyncAction<CheckNoteDocTreeSyncPendingAction>() {

    override fun create(): Observable<CheckNoteDocTreeSyncPendingAction> {
        return replicator.createBaseObservable()
            .map {
                postPendingStatusIfNotPending()
            }
    }

    fun postPendingStatusIfNotPending(): CheckNoteDocTreeSyncPendingAction {
        // A null result from pendingDocumentIds counts as no pending documents, so the event is
        // then posted.
        val pendingDocIds = replicator.ensureCouchDb().pendingDocumentIds()?.toList() ?: emptyList()

        if (pendingDocIds.contains(documentId)) {
            return this
        }

        // The entry carries the note scope, the replicator's cbUserId as account, sync type 13 and
        // status 2.
        val pendingDocProgress = DocProgressBean()
            .setDocumentId(documentId)
            .setScope("note")
            .setSyncType(13)
            .setAccountId(replicator.cbUserId)
            .setSyncStatus(KSyncStatus().let {
                it.status = 2
                it
            })

        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(listOf(pendingDocProgress))))
        return this
    }
}
