/*
 * Drives sync for one note document by wrapping a lazily built NoteDocDataReplicator and tracking
 * its outcome in syncStatus. Building an instance registers it on the event bus and opens
 * replicatorInfo, and closeReplicator undoes both, so each instance stays subscribed until it is
 * closed. Data progress and request events arrive on the main thread, update syncStatus, and go
 * through notifyProgressChanged. That method throttles SyncProgressUpdateEvent posts while work is
 * running and posts at once when finished. Once syncStatus is finished, a NoteDocSyncFinishEvent
 * goes to the tree replicator's bus.
 */
package com.vallezo.android.sdk.replicator.note

import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.event.DataSyncProgressEvent
import com.vallezo.android.sdk.replicator.event.DocRequestEvent
import com.vallezo.android.sdk.replicator.event.NoteDocSyncFinishEvent
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.note.action.CheckNoteDocTreeSyncPendingAction
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.DataReplicator
import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Synchronizes the data of a single note document.
 */
class NoteDocReplicator(val treeReplicator: NoteTreeReplicator, info: ReplicatorInfo) : DocReplicator(info) {

    /**
     * Subscribed in subscribeProgressThrottle, fed by notifyProgressChanged, and disposed once
     * syncStatus reports finished.
     */
    val progressFilter = RxFilter<Boolean>()
    /**
     * Built on first access from start, resume, stop or close. Because closeReplicator touches it,
     * closing a replicator that was never started still builds a data replicator just to close it.
     */
    val dataReplicator by lazy {
        createDocDataReplicator()
    }

    init {
        eventBusHolder.register(this)
        replicatorInfo.onOpen()
    }

    override val documentId: String
        get() = replicatorInfo.documentId

    override fun closeReplicator(): NoteDocReplicator {
        eventBusHolder.unRegister(this)
        dataReplicator.close()
        replicatorInfo.onClose()
        rxScheduler.shutdown()
        replicatorInfo.printSyncLog()
        return this
    }

    override fun tryCloseReplicator(): Boolean {
        // While sync is still running this returns false and leaves everything open, so the caller
        // must try again later.
        if (!syncStatus.isFinished) {
            return false
        }
        closeReplicator()
        return true
    }

    override fun reset() {
        replicatorInfo.reset()
    }

    override fun resumeReplicator(): NoteDocReplicator {
        dataReplicator.startSync()
        return this
    }

    override fun start(): NoteDocReplicator {
        // The throttle is subscribed before the data sync starts, so progress signals from that
        // sync reach a subscribed filter.
        subscribeProgressThrottle()
        startDataReplicator()
        return this
    }

    fun startDataReplicator(): NoteDocReplicator {
        // When not logged in it returns without touching the data status or starting a sync.
        if (!AccountDataBundle.isAlreadyLogin()) {
            return this
        }
        // The data status goes to 1 here, then to 2 on success in onDataSyncFinished, or to 3 on
        // failure in onDataSyncError.
        updateDataStatus(1)
        dataReplicator.startSync()
        return this
    }

    override fun stop() {
        dataReplicator.stop()
    }

    override fun postDocSyncProgressImpl() {
        val kSyncStatus = syncStatus.kSyncStatusWithCloudFile
        // Timestamps change only after a finished sync, and only in the direction that actually
        // moved data. For example, a finished run that pulled but did not push gets a new pullAt
        // and keeps its old pushAt.
        if (syncStatus.isFinished) {
            kSyncStatus.pullAt =  if (syncStatus.hasPullDocData()) Date() else kSyncStatus.pullAt
            kSyncStatus.pushAt =  if (syncStatus.hasPushDocData()) Date() else kSyncStatus.pushAt
        }
        val list = arrayListOf<DocProgressBean>()
        // The syncType 0 entry is always sent. A second entry, with syncType 13 and status 1, is
        // added only for a finished note document that pushed data, so the list holds one or two
        // items.
        list.add(DocProgressBean().setDocumentId(documentId).setScope("note").setSyncType(0).setAccountId(replicatorInfo.userId).setSyncStatus(kSyncStatus))
        if (syncStatus.isFinished && replicatorInfo.isNoteDocument) {
            if (syncStatus.hasPushedData()) {
                list.add(DocProgressBean().setDocumentId(documentId).setScope("note").setSyncType(13).setAccountId(replicatorInfo.userId).setSyncStatus(KSyncStatus().also { it.status = 1 }))
            } else {
                //push data false 查询是否存在新增未推送的数据。
                CheckNoteDocTreeSyncPendingAction(treeReplicator, documentId).execute()
            }
        }
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(list)))
    }

    fun createDocDataReplicator(): DataReplicator {
        return NoteDocDataReplicator(eventBusHolder, DataReplicatorInfo().also {
            it.userId = replicatorInfo.userId
            it.documentId = replicatorInfo.documentId
            it.debugLog = replicatorInfo.debugLog
        })
    }

    // posts progress at most once per throttle window while syncing
    private fun subscribeProgressThrottle() {
        // Disposing first stops repeated start calls from stacking several subscriptions that
        // would each post progress.
        progressFilter.dispose()
        progressFilter.subscribeThrottleFirst(500) { postDocSyncProgressImpl() }
    }

    private fun notifyProgressChanged() {
        // Once finished, throttling is dropped and the state is posted directly, so the final
        // progress is never swallowed inside a throttle window.
        if (syncStatus.isFinished) {
            progressFilter.dispose()
            postDocSyncProgressImpl()
        } else {
            progressFilter.onNext(true)
        }
    }

    private fun updateDataStatus(status: Int) {
        syncStatus.setDataStatus(status)
    }

    private fun removeRequest(requestId: String) {
        syncStatus.removeRequestStatus(requestId)
    }

    private fun updateRequestStatus(requestId: String, status: Int) {
        syncStatus.setRequestStatus(requestId, status)
    }

    //data sync event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocDataSyncProgressEvent(event: DataSyncProgressEvent) {
        // The counts are copied before the isFinished check, so intermediate events update
        // progress too.
        syncStatus.setTotalDataCount(event.total)
                .setCompletedDataCount(event.completed)
                .setCompletedPullDataCount(event.pullCompletedCount)
                .setCompletedPushDataCount(event.pushCompletedCount)
        notifyProgressChanged()
        if (!event.isFinished) {
            return
        }
        // Cloud success is recorded only for a successful finish. handleDataSyncResult then sets
        // data status 2 or 3.
        if (event.isSuccess) {
            syncStatus.updateSyncCloudSuccess()
        }
        handleDataSyncResult(event)
    }

    //requests event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocRequestEvent(event: DocRequestEvent) {
        // Status 1 records the request under its id, and any other status removes that entry.
        // Either way the sync state is re-evaluated afterwards.
        if (event.status == 1) {
            updateRequestStatus(event.requestId, event.status)
        } else {
            removeRequest(event.requestId)
        }
        logSyncState()
    }

    private fun logSyncState() {
        notifyProgressChanged()
        if (syncStatus.isFinished) {
            KSyncLogUtils.d(NoteDocReplicator::class.java, "note doc: $documentId sync finish: ${syncStatus.toShortString()}")
            postDocSyncFinishEvent()
        } else {
            if (replicatorInfo.debugLog) {
                KSyncLogUtils.d(NoteDocReplicator::class.java, "note doc: $documentId can not sync finish:${syncStatus.toString()}")
            }
        }
    }


    private fun handleDataSyncResult(event: DataSyncProgressEvent) {
        if (event.isSuccess) {
            onDataSyncFinished()
        } else {
            onDataSyncError(event.errorTypes)
        }
    }

    private fun onDataSyncError(errorTypes: MutableList<Int>?) {
        // The status is set and the error types are added before logSyncState, so any finish event
        // it posts already carries the failed state.
        updateDataStatus(3)
        addErrorTypes3(errorTypes)
        logSyncState()
        KSyncLogUtils.e(NoteDocReplicator::class.java, "documentId: $documentId" + "data sync error")
    }

    private fun addErrorTypes3(errorTypes: MutableList<Int>?) {
        // A null error list is skipped and the status still moves to 3.
        errorTypes?.let {
            syncStatus.addErrorTypes(it)
        }
    }

    private fun onDataSyncFinished() {
        updateDataStatus(2)
        logSyncState()
    }

    private fun postDocSyncFinishEvent() {
        // The success flag comes from syncStatus.isSyncSuccess, and the event goes to
        // treeReplicator's bus rather than this replicator's own.
        treeReplicator.eventBusHolder.post(NoteDocSyncFinishEvent(replicatorInfo).setSuccessAndGet(syncStatus.isSyncSuccess))
    }
}
