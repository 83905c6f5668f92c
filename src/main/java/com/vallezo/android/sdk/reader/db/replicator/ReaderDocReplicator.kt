package com.vallezo.android.sdk.reader.db.replicator

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.reader.db.replicator.event.ReaderDocSyncFinishEvent
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.DocProgressBean
import com.vallezo.android.sdk.replicator.bean.DocProgressListBean
import com.vallezo.android.sdk.replicator.bean.KSyncStatus
import com.vallezo.android.sdk.replicator.bean.ReplicatorInfo
import com.vallezo.android.sdk.replicator.event.DataSyncProgressEvent
import com.vallezo.android.sdk.replicator.event.DocRequestEvent
import com.vallezo.android.sdk.replicator.event.SyncProgressUpdateEvent
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.replicator.DocReplicator
import com.vallezo.android.sdk.replicator.utils.KSyncExceptionUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderDocReplicator(private val treeReplicator: ReaderTreeReplicator, info: ReplicatorInfo) : DocReplicator(info) {

    /**
     * Created on first access. closeReplicator touches it, so closing creates it even if sync
     * never started.
     */
    private val dataReplicatorLazy: Lazy<ReaderDocDataReplicator> = lazy { createDataReplicator() }
    private val progressFilter: RxFilter<Boolean> = RxFilter()

    init {
        // Registered at construction. closeReplicator is the matching unregister.
        eventBusHolder.register(this)
        replicatorInfo.onOpen()
    }

    override fun closeReplicator(): ReaderDocReplicator {
        // Progress posts and event delivery stop before the data replicator and info close. The
        // scheduler shuts down last.
        progressFilter.dispose()
        eventBusHolder.unRegister(this)
        dataReplicator.close()
        replicatorInfo.onClose()
        replicatorInfo.printSyncLog()
        rxScheduler.shutdown()
        return this
    }

    override fun start(): ReaderDocReplicator {
        // The throttle is set up before sync starts, so progress requests raised during sync pass
        // through it.
        subscribeProgressUpdates()
        return startSyncIfLoggedIn()
    }

    fun addErrorTypes2(types: List<Int>?) {
        types?.let {
            syncStatus.addErrorTypes(it)
        }
    }

    fun checkSyncState(): ReaderDocReplicator {
        requestProgressUpdate()
        when {
            // On finish, pulled data is flagged, the tree replicator is notified, and then the
            // result is logged.
            syncStatus.isFinished() -> {
                noticePullData()
                postSyncFinishEvent()
                KSyncLogUtils.d(ReaderDocReplicator::class.java, "reader doc: $documentId sync finish: ${syncStatus.toShortString()}")
            }
            isDebugLog -> {
                KSyncLogUtils.d(ReaderDocReplicator::class.java, "reader doc: $documentId can not sync finish: $syncStatus")
            }
        }
        return this
    }

    fun createDataReplicator(): ReaderDocDataReplicator {
        val eventBus = eventBusHolder
        val info = DataReplicatorInfo()
        info.setUserId(replicatorInfo.userId)
        info.setDocumentId(replicatorInfo.documentId)
        info.setDebugLog(replicatorInfo.debugLog)
        return ReaderDocDataReplicator(eventBus, info)
    }

    val dataReplicator: ReaderDocDataReplicator
        get() {
            return dataReplicatorLazy.value
        }

    override val documentId: String
        get() = replicatorInfo.documentId

    fun applySyncError(kSyncStatus: KSyncStatus) {
        if (kSyncStatus.isSyncFail && kSyncStatus.errorTypeList.isNonBlank()) {
            // Only the first error type becomes the reported error.
            kSyncStatus.errorTypeList!![0].also {
                val error = KSyncExceptionUtils.getOnyxSyncError(it)
                kSyncStatus.setError(error.errorMsg).setSyncError(error)
            }
        }
    }

    val isDebugLog: Boolean
        get() {
            return debugLog
        }

    fun noticePullData() {
        // The flag is set only when pulled data exists and it is not already set.
        if (syncStatus.hasPullDocData() && !replicatorInfo.isNoticedPullData) {
            replicatorInfo.setNoticedPullData(true)
        }
    }

    fun onDataSyncError(errorTypes: List<Int>?) {
        // Data status codes used here: 1 when sync starts, 2 on cloud success, 3 on error.
        updateDataStatus(3)
        addErrorTypes2(errorTypes)
        checkSyncState()
        KSyncLogUtils.e(ReaderDocReplicator::class.java, "documentId: $documentId data sync error")
    }

    fun onCloudSyncSuccess() {
        updateDataStatus(2)
        checkSyncState()
    }

    fun postSyncFinishEvent() {
        treeReplicator.eventBusHolder.post(ReaderDocSyncFinishEvent(replicatorInfo).setSuccess_2(syncStatus.isSyncSuccess))
    }

    /**
     * While syncing, progress posts are throttled; once finished, the progress is posted right away.
     */
    fun requestProgressUpdate() {
        // A finished sync that carried no data posts nothing.
        if (!syncStatus.hasSyncData() && syncStatus.isFinished()) {
            return
        }
        if (syncStatus.isFinished()) {
            // Disposing the throttle first lets the final post bypass the 500 ms window.
            progressFilter.dispose()
            postDocSyncProgressImpl()
        } else {
            progressFilter.onNext(true)
        }
    }

    fun removeDocRequestStatus(requestId: String) {
        syncStatus.removeRequestStatus(requestId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSyncProgressEvent(event: DataSyncProgressEvent) {
        // Counts are stored before the state check, so the progress post reflects them.
        syncStatus.setTotalDataCount(event.total)
                .setCompletedDataCount(event.completed)
                .setCompletedPullDataCount(event.pullCompletedCount)
                .setCompletedPushDataCount(event.pushCompletedCount)
        checkSyncState()

        // process data sync finish event
        if (!event.isFinished()) {
            return
        }
        if (!event.isSuccess()) {
            onDataSyncError(event.getErrorTypes())
            return
        }
        // Cloud success is recorded before onCloudSyncSuccess runs the state check.
        syncStatus.updateSyncCloudSuccess()
        onCloudSyncSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocRequestEvent(event: DocRequestEvent) {
        // Status 1 adds a pending request. Any other status removes it.
        if (event.status == 1) {
            addDocRequestStatus(event.requestId, event.status)
        } else {
            removeDocRequestStatus(event.requestId)
        }
        checkSyncState()
    }

    fun updateDataStatus(status: Int) {
        syncStatus.setDataStatus(status)
    }

    override fun postDocSyncProgressImpl() {
        val syncStatus = syncStatus.kSyncStatusWithCloudFile
        if (this.syncStatus.isFinished) {
            // Pull and push times are stamped only for directions that carried data. Otherwise the
            // previous value is kept.
            syncStatus.setPullAt(if (this.syncStatus.hasPullDocData()) Date() else syncStatus.pullAt)
            syncStatus.setPushAt(if (this.syncStatus.hasPushDocData()) Date() else syncStatus.pushAt)
        }
        applySyncError(syncStatus)
        val docSyncProgresses = ArrayList<DocProgressBean>()
        docSyncProgresses.add(DocProgressBean()
                .setDocumentId(documentId)
                .setScope("reader")
                .setSyncType(0)
                .setAccountId(replicatorInfo.userId)
                .setSyncStatus(syncStatus))
        SyncProgressBundle.post(SyncProgressUpdateEvent(DocProgressListBean(docSyncProgresses)))
    }

    fun addDocRequestStatus(requestId: String, status: Int) {
        syncStatus.setRequestStatus(requestId, status)
    }

    fun startSyncIfLoggedIn(): ReaderDocReplicator {
        // Without login, the data replicator is never started and the data status is left
        // unchanged.
        if (AccountDataBundle.isAlreadyLogin()) {
            updateDataStatus(1)
            dataReplicator.startSync()
        }
        return this
    }

    override fun reset() {
        replicatorInfo.reset()
    }

    fun subscribeProgressUpdates() {
        progressFilter.dispose()
        // While syncing, at most one progress post goes out every 500 ms. The first request in
        // each window posts.
        progressFilter.subscribeThrottleFirst(500, { postDocSyncProgressImpl() })
    }

    override fun stop() {
        dataReplicator.stop()
    }

    override fun tryCloseReplicator(): Boolean {
        // Closing is refused mid-sync. The method returns true only after it has closed.
        if (!syncStatus.isFinished()) {
            return false
        }
        closeReplicator()
        return true;
    }
}
