/*
 * Posts push progress for the note documents named in `docIdList`. `create` loads those documents
 * from the replicator's Couch database. `postPushProgress` then turns each commit-point document
 * into a progress bean with status 2 and the current time as its push time. All beans go out
 * together in a single `SyncProgressUpdateEvent`, and the action returns itself so the chain emits
 * the same instance.
 */
package com.vallezo.android.sdk.replicator.note.action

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

class HandlePushNoteTreeAction constructor(val replicator: BaseReplicator, val docIdList: List<String>) : BaseNoteSyncAction<HandlePushNoteTreeAction>() {

    override fun create(): Observable<HandlePushNoteTreeAction> {
        return replicator.createBaseObservable()
                .map { loadPushDocList(it) }
                .map { postPushProgress(it) }
    }

    fun loadPushDocList(treeReplicator: BaseReplicator): LoadCouchDocListRequest {
        // The ids are passed as given, and `execute()` runs before the request reaches
        // `postPushProgress`.
        return LoadCouchDocListRequest(treeReplicator.ensureCouchDb(), docIdList).apply { execute() }
    }

    fun postPushProgress(docListRequest: LoadCouchDocListRequest): HandlePushNoteTreeAction {
        // No event is posted when the request loaded no documents or an empty list.
        val pushDocList = docListRequest.documentList?.takeIf { it.isNotEmpty() } ?: return this

        val list = mutableListOf<DocProgressBean>()
        pushDocList.forEach {
            if (CouchDocumentUtils.isNoteDocCommitPoint(it)) {
                list.add(DocProgressBean()
                        .setDocumentId(it.getString("documentUniqueId"))
                        .setScope("note")
                        .setSyncType(13)
                        .setAccountId(it.getString("user"))
                        .setSyncStatus(KSyncStatus().apply {
                            setStatus(2)
                            setPushAt(Date())
                        }))
            }
        }
        // This is posted even when no document passed the commit-point check, in which case the
        // list is empty.
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(list)))

        return this
    }

}
