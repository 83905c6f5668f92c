/*
 * Reports a replicator error against every pending, sync-enabled note document as one sync
 * progress event. `create` starts from the replicator's base observable and loads the documents
 * whose ids the Couch database lists as pending. It then passes the loaded request to
 * `reportReplicatorError`, which posts the event only when pending documents and a replicator
 * error both exist. Each step returns this same action, so subscribers receive the instance they
 * built.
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

class HandleNoteTreeSyncErrorAction constructor(val replicator: BaseReplicator) : BaseNoteSyncAction<HandleNoteTreeSyncErrorAction>() {

    override fun create(): Observable<HandleNoteTreeSyncErrorAction> {
        return replicator.createBaseObservable()
                .map { loadPendingDocList() }
                .map { reportReplicatorError(it) }
    }

    fun loadPendingDocList(): LoadCouchDocListRequest {
        // A null pending-id set becomes an empty id list, and `execute()` runs inside `apply`
        // before the request is returned to the next map step.
        return LoadCouchDocListRequest(replicator.ensureCouchDb(), replicator.ensureCouchDb().pendingDocumentIds()?.toList().orEmpty())
                .apply { execute() }
    }

    fun reportReplicatorError(docListRequest: LoadCouchDocListRequest): HandleNoteTreeSyncErrorAction {
        // Returns early without posting anything when the list is null or empty, or when the
        // database reports no replicator error.
        val pendingDocList = docListRequest.documentList?.takeIf { it.isNotEmpty() } ?: return this
        val replicatorError = replicator.ensureCouchDb().replicatorError() ?: return this

        // One status object, with status 3 and the error's code, is shared by every bean in the
        // event.
        val status = KSyncStatus()
                .setStatus(3)
        status.addErrorTypeList(listOf(replicatorError.code))

        val list = mutableListOf<DocProgressBean>()
        pendingDocList.forEach {
            // Documents failing either check get no bean, and an event is still posted even if the
            // resulting list is empty.
            if (CouchDocumentUtils.isNoteDocument(it) && CouchDocumentUtils.isNoteDocSyncEnabled(it)) {
                list.add(DocProgressBean()
                        .setDocumentId(it.id)
                        .setScope("note")
                        .setSyncType(13)
                        .setAccountId(it.getString("user"))
                        .setSyncStatus(status)
                )
            }
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(list)))
        return this
    }

}
