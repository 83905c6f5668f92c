/*
 * Pulls reader documents from the local Couch database in batches and turns them into sync events.
 * On each pass, create() runs three steps: loadUpdateDocList fetches the next batch of update IDs,
 * processDocuments sorts the loaded documents into commit points, enabled reader notes and
 * removals, and postSyncEvents publishes the resulting ID sets on KSyncBundle's event bus. Both ID
 * lists must be supplied through the two setters before the stream runs, and removeDocIdList is
 * state shared by every pass.
 */
package com.vallezo.android.sdk.reader.db.replicator.action

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safelyDetachList
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.reader.db.replicator.event.PullRemoveSyncReaderEvent
import com.vallezo.android.sdk.reader.db.replicator.event.PullSyncReaderEvent
import com.vallezo.android.sdk.reader.db.replicator.event.StartReaderDocReplicatorEvent
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.request.LoadCouchDocListRequest
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils
import com.vallezo.android.sdk.reader.db.replicator.utils.CouchDocumentUtils as ReaderCouchDocumentUtils
import io.reactivex.rxjava3.core.Observable

class HandlePullReaderDataAction(private val replicator: BaseReplicator) : BaseReaderSyncAction<HandlePullReaderDataAction>() {

    /**
     * Left uninitialized until setPullUpdateDocIdList runs; reading it earlier, as the repeat
     * condition does, throws UninitializedPropertyAccessException.
     */
    private lateinit var updateDocIdList: MutableList<String>

    private lateinit var deleteDocIdList: MutableList<String>

    /**
     * Nothing here clears this list, so each PullRemoveSyncReaderEvent carries every ID gathered
     * by all passes so far, not just the current batch.
     */
    val removeDocIdList = mutableListOf<String>()

    /**
     * repeatUntil resubscribes to the whole chain after each pass and stops once updateDocIdList
     * is empty, so the loop ends only if safelyDetachList takes entries out of that list;
     * takeLast(1) holds back the per-pass results and emits once when the loop completes.
     */
    override fun create(): Observable<HandlePullReaderDataAction> {
        // load the update list in batches until it is empty
        return replicator.createBaseObservable()
                .map { loadUpdateDocList(it) }
                .map { processDocuments(it) }
                .map { postSyncEvents(it) }
                .repeatUntil { updateDocIdList.isNullOrEmpty() }
                .takeLast(1)
                .map { this@HandlePullReaderDataAction }
    }

    private fun loadUpdateDocList(treeReplicator: BaseReplicator): LoadCouchDocListRequest {
        // Each pass loads only the slice that safelyDetachList(0, 1000) returns from
        // updateDocIdList.
        val docListRequest = LoadCouchDocListRequest(treeReplicator.ensureCouchDb(), updateDocIdList.safelyDetachList(0, 1000))
        docListRequest.execute()
        return docListRequest
    }

    private fun processDocuments(docListRequest: LoadCouchDocListRequest): Set<String> {
        val pullDocsId = mutableSetOf<String>()
        val libraryDocIdList = mutableListOf<String>()
        pullDocsId.addAll(deleteDocIdList)
        removeDocIdList.addAll(deleteDocIdList)
        // Clearing after copying means the delete IDs join pullDocsId and removeDocIdList on the
        // first pass only; later passes start with an empty delete list.
        deleteDocIdList.clear()
        val documentList = docListRequest.documentList
        // An empty batch still returns the delete IDs so they get posted.
        if (documentList.isNullOrEmpty()) {
            return pullDocsId
        }
        val commitPointProgressList = mutableListOf<DocProgressBean>()
        val commitDocIds = mutableSetOf<String>()
        documentList.forEach {
            when {
                CouchDocumentUtils.isCommitPoint(it) -> {
                    commitDocIds.safeAdd(it.getString("documentUniqueId"))
                    commitPointProgressList.add(DocProgressBean()
                            .setDocumentId(it.getString("documentUniqueId"))
                            .setScope("reader")
                            .setSyncType(0)
                            .setAccountId(it.getString("user"))
                            .setSyncStatus(KSyncStatus().setStatus(1)))
                }
                // Enabled reader documents that are not note documents match this branch but are
                // neither pulled nor removed.
                ReaderCouchDocumentUtils.isReaderDocEnabled(it) -> {
                    if (ReaderCouchDocumentUtils.isReaderNoteDocument(it)) {
                        libraryDocIdList.add(it.id)
                        pullDocsId.add(it.id)
                    }
                }
                else -> {
                    // Documents that are neither commit points nor enabled reader documents are
                    // reported both as pulled and as removed.
                    removeDocIdList.add(it.id)
                    pullDocsId.add(it.id)
                }
            }
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(commitPointProgressList)))
        pullDocsId.addAll(commitDocIds)
        // For a batch holding commit point A, enabled note N and other document X, pullDocsId ends
        // as {N, X, A} plus any delete IDs, X is in removeDocIdList, and this event asks to sync
        // [A] with library IDs [N].
        if (commitDocIds.isNonBlank()) {
            replicator.post(StartReaderDocReplicatorEvent(StartReplicatorBean().apply {
                this.syncDocIdList = commitDocIds.toMutableList()
                this.libraryDocIdList = libraryDocIdList
                this.syncAll = true
            }))
        }
        return pullDocsId
    }

    private fun postSyncEvents(pullDocIds: Set<String>) {
        if (pullDocIds.isNonBlank()) {
            KSyncBundle.eventBusHolder.post(PullSyncReaderEvent(pullDocIds.toList()))
        }
        if (removeDocIdList.isNonBlank()) {
            KSyncBundle.eventBusHolder.post(PullRemoveSyncReaderEvent(removeDocIdList))
        }
    }

    fun setPullDeleteDocIdList(deleteDocIdList: MutableList<String>): HandlePullReaderDataAction {
        this.deleteDocIdList = deleteDocIdList
        return this@HandlePullReaderDataAction
    }

    fun setPullUpdateDocIdList(updateDocIdList: MutableList<String>): HandlePullReaderDataAction {
        this.updateDocIdList = updateDocIdList
        return this@HandlePullReaderDataAction
    }
}
