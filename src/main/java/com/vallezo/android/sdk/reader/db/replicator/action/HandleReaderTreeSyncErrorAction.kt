/*
 * Publishes error progress for reader notes that the Couch database still holds as pending.
 * loadPendingDocList reads the pending document IDs and loads those documents. If the database
 * reports a replicator error, postErrorProgress marks each sync-enabled note document with status
 * 3, that error's code and sync type 13. It posts these entries together in one
 * SyncProgressUpdateEvent.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.request.LoadCouchDocListRequest
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils
import io.reactivex.rxjava3.core.Observable

class HandleReaderTreeSyncErrorAction(val replicator: BaseReplicator) : BaseReaderSyncAction<HandleReaderTreeSyncErrorAction>() {

    override fun create(): Observable<HandleReaderTreeSyncErrorAction> {
        return replicator.createBaseObservable()
                .map { loadPendingDocList() }
                .map { postErrorProgress(it) }
    }

    private fun loadPendingDocList(): LoadCouchDocListRequest {
        // orEmpty turns a null pending set into an empty list, so the request still runs with no
        // IDs.
        val pendingDocIdList = replicator.ensureCouchDb().pendingDocumentIds().orEmpty().toList()
        val request = LoadCouchDocListRequest(replicator.ensureCouchDb(), pendingDocIdList)
        request.execute()
        return request
    }

    private fun postErrorProgress(docListRequest: LoadCouchDocListRequest): HandleReaderTreeSyncErrorAction {
        val documentList = docListRequest.documentList
        if (documentList.isNullOrEmpty()) {
            return this@HandleReaderTreeSyncErrorAction
        }
        // Without a current replicator error there is nothing to report, so no event is posted
        // even when pending documents exist.
        val replicatorError = replicator.ensureCouchDb().replicatorError() ?: return this@HandleReaderTreeSyncErrorAction
        // This one status object is shared by every progress entry built below, so changing it
        // later changes them all.
        val syncStatus = KSyncStatus().setStatus(3)
        syncStatus.addErrorTypeList(listOf(replicatorError.code))
        val pushedSyncProgressArrayList = mutableListOf<DocProgressBean>()
        documentList.forEach {
            if (CouchDocumentUtils.isNoteDocument(it) && CouchDocumentUtils.isNoteDocSyncEnabled(it)) {
                pushedSyncProgressArrayList.add(DocProgressBean()
                        .setDocumentId(it.id)
                        .setScope("reader")
                        .setSyncType(13)
                        .setAccountId(it.getString("user"))
                        .setSyncStatus(syncStatus))
            }
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(pushedSyncProgressArrayList)))
        return this@HandleReaderTreeSyncErrorAction
    }
}
