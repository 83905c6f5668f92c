/*
 * Runs the note tree sync set-up for the documents in a SyncNoteTreeBean. After the current
 * manager's tree replicator is resolved, it builds progress entries for each document, checks sync
 * conditions without a space check, marks every entry with status 1, and makes sure a sync gateway
 * exists. Each status change is posted through SyncProgressBundle. The chain ends in
 * onErrorReturnItemWithLog with the action itself.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.bean.OnyxErrorType
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.note.NoteTreeReplicator
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import com.vallezo.android.sdk.replicator.note.bean.SyncNoteTreeBean
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction

import io.reactivex.rxjava3.core.Observable

class SyncNoteTreeAction(private val syncNoteTreeBean: SyncNoteTreeBean)
    : BaseNoteSyncAction<SyncNoteTreeAction>() {

    /**
     * Stays empty until prepareDocProgress fills it. While it is empty, status changes touch
     * nothing, but updateStatus still posts an empty list.
     */
    private var progressBeans: List<DocProgressBean> = arrayListOf()

    override fun create(): Observable<SyncNoteTreeAction> {
        return getCurNoteRepManagerObservable()
            .flatMap {
                return@flatMap it.treeReplicator.createObservable()
            }
            .doOnNext {
                prepareDocProgress(it)
            }
            .flatMap {
                checkSyncCondition()
            }
            .doOnNext {
                // This runs only when the condition check emits, so passing the check is what
                // moves the entries to status 1.
                updateStatus(1)
            }
            .doOnError { e -> handleError(e) }
            .flatMap { prepareSync() }
            .onErrorReturnItemWithLog(this)
    }

    /**
     * checkSpace is turned off, so storage space is not part of this check. Whether the chain goes
     * on depends on what CheckNoteSyncConditionAction emits.
     */
    fun checkSyncCondition(): Observable<Unit> {
        val args = NoteCloudSyncCheckArgs()
        args.checkSpace = false
        return CheckNoteSyncConditionAction(args).build()
    }

    fun prepareDocProgress(replicator: NoteTreeReplicator): NoteTreeReplicator {
        // Only document models count. A null noteModels list, or one with no documents, leaves
        // progressBeans empty and returns the replicator unchanged. For example, two documents
        // give four entries.
        val list = syncNoteTreeBean.noteModels?.filter {
            it.isDocument
        }?.map {
            it.uniqueId
        } ?: return replicator
        if (list.isEmpty()) {
            return replicator
        }
        // One status object is shared by every entry, so any later status or error change shows on
        // all of them at once.
        val status = KSyncStatus().apply {
            this.status = 7
        }
        // Each document gets two progress entries (sync types 0 and 13) sharing one status
        val retList = mutableListOf<DocProgressBean>()
        list.forEach {
            retList += DocProgressBean().setDocumentId(it).setScope("note").
                    setSyncType(0).setForceSave(true).setAccountId(replicator.cbUserId).
                    setSyncStatus(status)
            retList += DocProgressBean().setDocumentId(it).setScope("note").
                    setSyncType(13).setForceSave(true).setAccountId(replicator.cbUserId).
                    setSyncStatus(status)
        }
        progressBeans = retList
        return replicator
    }

    /**
     * Sits before prepareSync in the chain, so it sees failures from resolving the replicator and
     * from the condition check, but not from prepareSync.
     */
    fun handleError(e: Throwable) {
        val ex = OnyxErrorHandler.transform(e)
        // Code 201005 sets status 7 and code 201003 sets status 1, and neither records an error
        // type.
        if (ex.code == 201005) {
            updateStatus(7)
            return
        }
        if (ex.code == 201003) {
            updateStatus(1)
            return
        }
        val type = mapErrorType(ex)
        // The mapped type is added even when it is NONE. Only a type other than NONE moves the
        // entries to status 3 and posts them.
        progressBeans.forEach {
            it.syncStatus?.addErrorTypeList(listOf(type))
        }
        if (type != OnyxErrorType.NONE) {
            updateStatus(3)
        }
    }

    /**
     * Sets the status on every entry and always posts the whole list, even when it is empty.
     */
    fun updateStatus(status: Int) {
        progressBeans.forEach {
            it.syncStatus?.status = status
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(progressBeans)))
    }

    fun mapErrorType(ex: OnyxException) : Int {
        // Codes 201001 and 201008 both map to a network error. Code 101 and any unlisted code map
        // to NONE, which leaves the status unchanged in handleError.
        return when(ex.code) {
            101 -> OnyxErrorType.NONE
            201001 -> OnyxErrorType.NETWORK_ERROR
            201008 -> OnyxErrorType.NETWORK_ERROR
            201006 -> OnyxErrorType.USER_STORAGE_TOO_LOW
            else -> OnyxErrorType.NONE
        }
    }

    fun prepareSync(): Observable<SyncNoteTreeAction> {
        // Preparation is skipped when a sync gateway already exists. A failure in
        // PrepareSyncAction is only logged here.
        if (KSyncBundle.getSyncGateway() != null) {
            return Observable.just(this)
        }
        return PrepareSyncAction().build()
            .doOnError { e -> Debug.e(javaClass, e) }
            .map { this }
    }
}
