/*
 * Pulls note documents in rounds. Each round takes a batch from updateDocIdList via
 * safelyDetachList(0, 1000) and loads those documents from the replicator's database. Commit-point
 * documents give ids that are sent in a full-sync StartNoteDocReplicatorEvent, along with progress
 * entries. Disabled notes and libraries are reported in a PullRemoveSyncNoteEvent, and libraries
 * and disabled documents in a PullSyncNoteEvent. The rounds repeat until updateDocIdList is empty,
 * and only the final round reaches the subscriber, mapped to this action.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safelyDetachList
import com.vallezo.android.sdk.data.couchbase.bean.StartReplicatorBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.event.PullRemoveSyncNoteEvent
import com.vallezo.android.sdk.replicator.event.PullSyncNoteEvent
import com.vallezo.android.sdk.replicator.event.StartNoteDocReplicatorEvent
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.replicator.request.LoadCouchDocListRequest
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils
import io.reactivex.rxjava3.core.Observable

class StartPullNoteReplicatorAction(private val replicator: BaseReplicator,
                                    private val updateDocIdList: List<String>,
                                    private val deleteDocIdList: MutableList<String>): BaseNoteSyncAction<StartPullNoteReplicatorAction>() {
    /**
     * Grows across rounds and is never cleared, so each round posts everything gathered so far
     * whenever it is non-empty.
     */
    var removeDocIdList = mutableListOf<String>()
    override fun create(): Observable<StartPullNoteReplicatorAction> {
        return replicator.createBaseObservable()
                .map { treeReplicator ->
                    val docList = updateDocIdList.safelyDetachList(0, 1000)
                    LoadCouchDocListRequest(treeReplicator.ensureCouchDb(), docList).also {
                        it.execute()
                    }
                }.map { docListRequest ->
                    val syncDocuments = hashSetOf<String>()
                    val libraryDocs = arrayListOf<String>()
                    // The deletes are moved only once: clearing also empties the caller's list,
                    // which is the same object, so later rounds add nothing from it.
                    syncDocuments.addAll(deleteDocIdList)
                    removeDocIdList.addAll(deleteDocIdList)
                    deleteDocIdList.clear()
                    // With no loaded documents, only the deletes are returned, and the next stage
                    // still posts its events.
                    if (docListRequest.documentList.isNullOrEmpty()) {
                        return@map syncDocuments
                    }
                    val progressItems = arrayListOf<DocProgressBean>()
                    // A set, so a document named by several commit points is pulled once.
                    val needPullDocIds = hashSetOf<String>()
                    docListRequest.documentList?.forEach {
                        // A commit point queues its documentUniqueId for pulling and records a
                        // progress entry with scope "note", sync type 0 and status 1.
                        if (CouchDocumentUtils.isNoteDocCommitPoint(it)) {
                            needPullDocIds.safeAdd(it.getString("documentUniqueId"))
                            val data = DocProgressBean().setDocumentId(it.getString("documentUniqueId")).setScope("note").setSyncType(0).setAccountId(it.getString("user"))
                                    .setSyncStatus(KSyncStatus().also {
                                        it.status = 1
                                    })
                            progressItems.add(data)
                        }
                        // Taken together, an enabled library goes into syncDocuments and
                        // libraryDocs, and a disabled note document goes into removeDocIdList and
                        // syncDocuments. An enabled plain note document is added to neither unless
                        // it is also a commit point.
                        if (CouchDocumentUtils.isNoteDocument(it) || CouchDocumentUtils.isNoteLibrary(it)) {
                            if (!CouchDocumentUtils.isNoteDocEnabled(it)) {
                                removeDocIdList.add(it.id)
                            }
                        }
                        if (CouchDocumentUtils.isNoteLibrary(it) || !CouchDocumentUtils.isNoteDocEnabled(it)) {
                            syncDocuments.add(it.id)
                        }
                        if (CouchDocumentUtils.isNoteLibrary(it) && CouchDocumentUtils.isNoteDocEnabled(it)) {
                            libraryDocs.add(it.id)
                        }
                    }
                    // Posted every round that loaded documents, even when progressItems is empty.
                    SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(progressItems)))
                    syncDocuments.addAll(needPullDocIds)
                    if (needPullDocIds.isNonBlank()) {
                        // The new bean has syncAll set and lists only this round's enabled
                        // libraries.
                        replicator.post(StartNoteDocReplicatorEvent(StartReplicatorBean().also {
                            it.syncDocIdList = needPullDocIds.toMutableList()
                            it.libraryDocIdList = libraryDocs
                            it.syncAll = true
                        }))
                    }
                    syncDocuments
                }.map {
                    if (it.isNonBlank()) {
                        // The event receives a list copy of the set.
                        KSyncBundle.getEventBusHolder().post(PullSyncNoteEvent(it.toMutableList()))
                    }
                    if (removeDocIdList.isNonBlank()) {
                        KSyncBundle.getEventBusHolder().post(PullRemoveSyncNoteEvent(removeDocIdList))
                    }
                }.repeatUntil {
                    updateDocIdList.isNullOrEmpty()
                }.takeLast(1).map {
                    this@StartPullNoteReplicatorAction
                }
    }
}
