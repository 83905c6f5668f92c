/*
 * Reports pushed reader notes to sync progress. For the IDs in docIdList, it loads the documents
 * from the Couch database once. Each document that CouchDocumentUtils treats as a note commit
 * point gets a progress entry with status 2, stamped with the current time. All entries go out in
 * a single SyncProgressUpdateEvent, and the stream then emits this action.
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
import java.util.Date

class HandlePushReaderDataAction(private val replicator: BaseReplicator, private val docIdList: List<String>) : BaseReaderSyncAction<HandlePushReaderDataAction>() {

    override fun create(): Observable<HandlePushReaderDataAction> {
        return replicator.createBaseObservable()
                .map { loadDocList(it) }
                .map { postCommitProgress(it) }
    }

    private fun loadDocList(treeReplicator: BaseReplicator): LoadCouchDocListRequest {
        val docListRequest = LoadCouchDocListRequest(treeReplicator.ensureCouchDb(), docIdList)
        docListRequest.execute()
        return docListRequest
    }

    private fun postCommitProgress(docListRequest: LoadCouchDocListRequest): HandlePushReaderDataAction {
        val documentList = docListRequest.documentList
        // Nothing is posted when the request loads no documents.
        if (documentList.isNullOrEmpty()) {
            return this@HandlePushReaderDataAction
        }
        val pushedSyncProgressArrayList = mutableListOf<DocProgressBean>()
        documentList.forEach {
            // The progress entry is keyed by the commit point's documentUniqueId field rather than
            // by the commit point's own document id.
            if (CouchDocumentUtils.isNoteDocCommitPoint(it)) {
                pushedSyncProgressArrayList.add(DocProgressBean()
                        .setDocumentId(it.getString("documentUniqueId"))
                        .setScope("reader")
                        .setSyncType(0)
                        .setAccountId(it.getString("user"))
                        .setSyncStatus(KSyncStatus().apply {
                            setStatus(2)
                            // Each entry takes its own Date when it is built, so entries in one
                            // batch can differ slightly in push time.
                            setPushAt(Date())
                        }))
            }
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(pushedSyncProgressArrayList)))
        return this@HandlePushReaderDataAction
    }
}
