/*
 * Synchronises a document's data files with OSS object storage, working through a queue of records
 * keyed by ossFilePath. syncDataFile merges records into syncDataList, and processSyncQueue then
 * downloads, uploads or deletes each record according to its syncStatus, while TaskManager tracks
 * every key's task. Every completion comes back through handleSyncSuccess or onTaskFailed and then
 * finishTask, which either reports that all tasks are done or dispatches the next batch. Progress
 * events go out on the event bus after each change. startSync must set clusterInfo first, because
 * every OSS call goes through rxOSSManager with !!.
 */
package com.vallezo.android.sdk.replicator.replicator

import android.annotation.SuppressLint
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.HeadObjectResult
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.addDistinctBy
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.PutObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.bean.DataReplicatorInfo
import com.vallezo.android.sdk.replicator.bean.OnyxErrorType
import com.vallezo.android.sdk.replicator.bean.StartTaskBean
import com.vallezo.android.sdk.replicator.bean.SyncDataBean
import com.vallezo.android.sdk.replicator.bean.SyncRecordType
import com.vallezo.android.sdk.replicator.bean.TaskFinishArgs
import com.vallezo.android.sdk.replicator.bean.TaskManager
import com.vallezo.android.sdk.replicator.event.ComparedSyncFileEvent
import com.vallezo.android.sdk.replicator.event.DataSyncProgressEvent
import com.vallezo.android.sdk.replicator.request.ComputeDataFileMD5Request
import com.vallezo.android.sdk.replicator.request.SaveDataFileRequest
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import org.apache.commons.lang3.StringUtils
import java.net.SocketTimeoutException

/**
 * Subclasses supply syncActual and the save, commit and success hooks; the queue, task tracking
 * and transfer pipelines live here.
 */
abstract class DataReplicator(
    eventBusHolder: EventBusHolder,
    val replicatorInfo: DataReplicatorInfo
) {

    private val eventBus: EventBusHolder = eventBusHolder

    val documentId: String
        get() = replicatorInfo.documentId

    val userId: String?
        get() = replicatorInfo.userId

    /**
     * Keyed by ossFilePath; holds each task's state, error codes and counters, and the disposables
     * handed over through StartTaskBean.
     */
    private val taskManager = TaskManager()
    /**
     * Resolved again on every read from the current clusterInfo, so it stays null until
     * updateClusterInfo has stored a cluster.
     */
    val rxOSSManager: RxOSSManager?
        get() {
            clusterInfo?.let {
                return KSyncBundle.getRxOSSManager(it)
            }
            return null
        }

    var clusterInfo: ClusterInfo? = null
        private set
    /**
     * Pending records; a record leaves the list on success, when TaskManager reports its key
     * finished after a failure, or when the whole list is cleared by failSyncRecords or stop.
     */
    private val syncDataList: MutableList<SyncDataBean> = mutableListOf()

    abstract fun onPullDataSaveSuccess(dataBean: SyncDataBean?)
    abstract fun addDataCommitPoint(dataBean: SyncDataBean?)

    abstract fun onDataSyncSuccess(dataBean: SyncDataBean?)
    /**
     * Open so subclasses can supply metadata another way; by default the MD5 is computed only when
     * the returned chain runs.
     */
    open fun computeFileMD5Observable(filePath: String?): Observable<ObjectMetadata> {
        return KSyncBundle.createObservable().map { computeFileMetadata(filePath) }
    }

    /**
     * Compares the OSS Content-MD5 header with the Base64 MD5 of the local file; a blank remote
     * MD5 counts as changed, so the pipeline goes on to download.
     */
    private fun isFileUnchanged(syncDataBean: SyncDataBean, headResult: HeadObjectResult): Boolean {
        val ossMD5 = headResult.metadata.contentMD5
        return if (StringUtils.isBlank(ossMD5)) {
            false
        } else {
            val localFilePath = syncDataBean.localSavePath
            val localMD5 = BinaryUtil.calculateBase64Md5(localFilePath)
            val fileExist = StringUtils.equals(ossMD5, localMD5)
            if (fileExist) {
                KSyncLogUtils.d(javaClass, "$localFilePath has exist ")
            }
            fileExist
        }
    }

    abstract fun syncActual(): DataReplicator

    /**
     * Runs ComputeDataFileMD5Request synchronously on the calling thread and carries its md5 as
     * contentMD5, which uploadDataFile attaches to the put request.
     */
    protected fun computeFileMetadata(filePath: String?): ObjectMetadata {
        val request = ComputeDataFileMD5Request(filePath)
        request.execute()
        val objectMetadata = ObjectMetadata()
        objectMetadata.contentMD5 = request.md5
        return objectMetadata
    }

    fun close() {
        taskManager.close()
    }

    /**
     * A single key goes through the multi-delete call; success is routed through handleSyncSuccess
     * so the record is dequeued like a finished pull or push, and failure is reported as
     * REMOVE_DATA_ERROR.
     */
    private fun deleteRemoteFile(recordData: SyncDataBean) {
        val ossFilePath = recordData.ossFilePath!!
        rxOSSManager!!.deleteMultipleObject(listOf(ossFilePath), false)
            .doOnComplete { handleSyncSuccess(recordData) }
            .doOnError { onTaskFailed(recordData, OnyxErrorType.REMOVE_DATA_ERROR) }.subscribe()
    }

    /**
     * USER_STORAGE_TOO_LOW is the only code that stops finishTask from dispatching the next batch;
     * every other error lets the queue continue.
     */
    protected fun isRetryableError(errorType: Int): Boolean {
        return errorType != OnyxErrorType.USER_STORAGE_TOO_LOW
    }

    /**
     * With no local file there is nothing to compare, so the network head request is skipped and
     * an empty result is emitted instead.
     */
    private fun headRemoteObject(
        syncDataBean: SyncDataBean,
        getObjectBean: GetObjectBean
    ): Observable<HeadObjectResult> {
        return if (FileUtils.isEmpty(syncDataBean.localSavePath)) {
            Observable.just(HeadObjectResult())
        } else {
            rxOSSManager!!.headObject(getObjectBean)
        }
    }

    /**
     * OSS reports a missing object as a ServiceException with HTTP status 404.
     */
    fun isDataNotFound(throwable: Throwable?): Boolean {
        return throwable is ServiceException && throwable.statusCode == 404
    }

    private fun mergeSyncDataList(dataList: List<SyncDataBean>?) {
        if (dataList.isNullOrEmpty()) return
        syncDataList.addDistinctBy(dataList) { it.ossFilePath }
    }

    /**
     * Marks each record as a NETWORK_ERROR failure and empties the queue without going through
     * finishTask, so no further batch is started.
     */
    protected fun failSyncRecords(recordDataList: List<SyncDataBean>) {
        recordDataList.forEach { record: SyncDataBean ->
            taskManager.onTaskFail(
                record.ossFilePath,
                OnyxErrorType.NETWORK_ERROR
            )
        }
        syncDataList.clear()
        postSyncProgressEvent()
    }

    /**
     * A cover record whose cloud object does not exist is still reported as synced, even though
     * onPullError records the task as failed right after.
     */
    fun onPullCoverNotExist(dataBean: SyncDataBean?) {
        this.onDataSyncSuccess(dataBean)
    }

    /**
     * Timeouts map to TIMEOUT_ERROR, and a 404 on a cover-type record maps to
     * THUMBNAIL_CLOUD_FILE_NOT_EXIST; every other error stays PULL_DATA_ERROR.
     */
    protected fun onPullError(recordData: SyncDataBean, throwable: Throwable) {
        KSyncLogUtils.e(javaClass, "pull error:" + recordData.syncOssPath)
        var errorType = OnyxErrorType.PULL_DATA_ERROR
        if (throwable is SocketTimeoutException) {
            errorType = OnyxErrorType.TIMEOUT_ERROR
        } else if (isDataNotFound(throwable) && SyncRecordType.isCoverType(recordData.recordType)) {
            errorType = OnyxErrorType.THUMBNAIL_CLOUD_FILE_NOT_EXIST
            onPullCoverNotExist(recordData)
        }
        onTaskFailed(recordData, errorType)
    }

    protected fun onPushError(recordData: SyncDataBean, throwable: Throwable) {
        var errorType = OnyxErrorType.PUSH_DATA_ERROR
        if (throwable is SocketTimeoutException) {
            errorType = OnyxErrorType.TIMEOUT_ERROR
        }
        onTaskFailed(recordData, errorType)
        KSyncLogUtils.e(javaClass, "push error " + recordData.syncOssPath)
    }

    /**
     * The uploaded size is charged to the user's storage and both storage flags are set, so the
     * quota is refreshed later; the commit point is added before onDataSyncSuccess fires.
     */
    protected fun handlePushSuccess(recordData: SyncDataBean) {
        val localFilePath = recordData.localSavePath
        KSyncLogUtils.d(javaClass, "push success: " + recordData.syncOssPath)
        // calculate user storage
        KSyncBundle.useStorage(FileUtils.getFileSize(localFilePath))
        KSyncBundle.isNeedUpdateUserStorage = true
        KSyncBundle.isNeedRecalculateUserStorage = true
        addDataCommitPoint(recordData)
        handleSyncSuccess(recordData)
    }

    /**
     * The record stays in syncDataList until TaskManager reports its key finished, so an
     * unfinished key can be dispatched again by a later processSyncQueue; progress is posted only
     * once that happens.
     */
    protected fun onTaskFailed(record: SyncDataBean, businessErrorCode: Int) {
        val recordKey = record.ossFilePath
        taskManager.onTaskFail(recordKey, businessErrorCode)
        val shouldPostProgress = taskManager.isTaskSyncFinished(recordKey)
        if (shouldPostProgress) {
            syncDataList.remove(record)
        }
        finishTask(
            TaskFinishArgs()
                .setPostProgress(shouldPostProgress)
                .setSyncNext(isRetryableError(businessErrorCode))
        )
    }

    fun onAllTaskFinished() {}
    /**
     * Mirrors onTaskFailed but always dequeues the record, posts progress and allows the next
     * batch.
     */
    private fun handleSyncSuccess(record: SyncDataBean) {
        val recordKey = record.ossFilePath
        taskManager.onTaskSuccess(recordKey)
        syncDataList.remove(record)
        onDataSyncSuccess(record)
        finishTask(
            TaskFinishArgs()
                .setPostProgress(true)
                .setSyncNext(true)
        )
    }

    fun postComparedSyncFileEvent() {
        eventBus.post(ComparedSyncFileEvent())
    }

    /**
     * toMutableList hands the event a copy of the error types, so later failures do not change an
     * event that was already posted.
     */
    fun postSyncProgressEvent() {
        eventBus.post(
            DataSyncProgressEvent()
                .setFinished(taskManager.isAllTaskFinished)
                .setErrorTypes(taskManager.errorTypes.toMutableList())
                .setCompleted(taskManager.syncSuccessTaskCount.toLong())
                .setPushCompletedCount(taskManager.pushSuccessTaskCount.toLong())
                .setPullCompletedCount(taskManager.pullSuccessTaskCount.toLong())
                .setTotal(taskManager.totalTaskCount.toLong())
        )
    }

    /**
     * Progress is posted after any next batch has been dispatched, so the event already counts the
     * newly started tasks.
     */
    private fun finishTask(args: TaskFinishArgs) {
        if (taskManager.isAllTaskFinished) {
            onAllTaskFinished()
            val tag = "${this::class.java.simpleName}, documentId: $documentId"
            taskManager.printTaskResult(tag)
        } else if (args.isSyncNext) {
            syncNextIfPending()
        }
        if (args.isPostProgress) {
            postSyncProgressEvent()
        }
    }

    /**
     * The pipeline is head object, compare the MD5s, download only when they differ, then save.
     * When the file is unchanged the filter drops the item and the stream completes empty, so
     * doOnComplete still marks it synced without a download.
     */
    protected fun pullDataFile(recordData: SyncDataBean) {
        val ossFilePath = recordData.ossFilePath
        // Keeps a key that is already running or done from being dispatched twice when the queue
        // is processed again.
        if (taskManager.isTaskSyncingOrFinished(ossFilePath)) {
            return
        }
        if (replicatorInfo.debugLog) {
            KSyncLogUtils.d(
                javaClass,
                "pull ossFileKey: " + recordData.syncOssPath + " save file Path: " + recordData.localSavePath
            )
        }
        postSyncProgressEvent()
        val getObjectBean = GetObjectBean().apply {
            ossFileObjectKey = recordData.syncOssPath
        }
        // Callbacks are moved to the main thread by observeOn, so on a main-thread caller
        // startPull registers the disposable before any callback reaches taskManager.
        val disposable = Observable.just(this)
            .flatMap { headRemoteObject(recordData, getObjectBean) }
            .map { headResult: HeadObjectResult ->
                this.isFileUnchanged(
                    recordData,
                    headResult
                )
            }
            // only download when the remote file differs from the local one
            .filter { fileUnchanged -> !fileUnchanged }
            .flatMap { rxOSSManager!!.getObject(getObjectBean) }
            .map { getObjectResult: GetObjectResult ->
                this.saveDownloadedFile(
                    recordData,
                    getObjectResult
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { this.handleSyncSuccess(recordData) }
            .doOnError { throwable: Throwable -> this.onPullError(recordData, throwable) }
            .subscribe()
        val args = StartTaskBean()
            .setKey(ossFilePath)
            .setSyncRecordType(recordData.recordType)
            .setTaskDisposable(disposable)
        taskManager.startPull(args)
    }

    /**
     * Stores the current cluster first so that rxOSSManager resolves, then runs the subclass's
     * syncActual; the subscription is not kept.
     */
    @SuppressLint("CheckResult")
    fun startSync() {
        this.updateClusterInfoObservable()
            .map({ clusterInfo -> syncActual() })
            .subscribe()
    }

    /**
     * Only drops the pending records; tasks already running are not touched here, since
     * taskManager is released only through close().
     */
    fun stop() {
        syncDataList.clear()
        postSyncProgressEvent()
    }

    fun syncDataFile(dataBeans: List<SyncDataBean>) {
        mergeSyncDataList(dataBeans)
        processSyncQueue()
        postSyncProgressEvent()
    }

    /**
     * Checks run in order: skip duplicate keys, refuse the upload when quota is short, treat an
     * empty local path as already synced, then register the push and upload.
     */
    protected fun pushDataFile(syncDataBean: SyncDataBean) {
        val ossFilePath = syncDataBean.ossFilePath
        if (taskManager.isTaskSyncingOrFinished(ossFilePath)) {
            return
        }
        val localFilePath = syncDataBean.localSavePath
        // A quota failure uses USER_STORAGE_TOO_LOW, which through isRetryableError also stops
        // further dispatch.
        if (!KSyncBundle.isUserStorageEnough(FileUtils.getFileSize(localFilePath))) {
            onTaskFailed(syncDataBean, OnyxErrorType.USER_STORAGE_TOO_LOW)
            KSyncBundle.isNeedUpdateUserStorage = true
            KSyncLogUtils.e(javaClass, "user storage is not enough")
            return
        }
        if (FileUtils.isEmpty(localFilePath)) {
            KSyncLogUtils.e(javaClass, "upload data path is empty:$localFilePath")
            handleSyncSuccess(syncDataBean)
            return
        }
        if (replicatorInfo.debugLog) {
            KSyncLogUtils.d(
                javaClass,
                "push ossFileKey: " + syncDataBean.syncOssPath + " upload file Path: " + localFilePath
            )
        }
        postSyncProgressEvent()
        // Registers the key as pushing before the upload starts; uploadDataFile registers it again
        // with the upload's disposable.
        val taskBean = StartTaskBean()
            .setSyncRecordType(syncDataBean.recordType)
            .setKey(ossFilePath)
        taskManager.startPush(taskBean)
        uploadDataFile(syncDataBean)
    }

    private fun uploadDataFile(syncDataBean: SyncDataBean) {
        val filePath = syncDataBean.localSavePath
        val recordKey = syncDataBean.ossFilePath
        val putObjectBean = PutObjectBean().apply {
            uploadFilePath = filePath
            ossFileObjectKey = syncDataBean.syncOssPath
        }
        // The MD5 is computed before putObject so the upload carries its Content-MD5 in the
        // metadata.
        val disposable = computeFileMD5Observable(filePath)
            .flatMap { metadata ->
                putObjectBean.metadata = metadata
                rxOSSManager!!.putObject(putObjectBean)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { handlePushSuccess(syncDataBean) }
            .doOnError { throwable: Throwable -> onPushError(syncDataBean, throwable) }
            .subscribe()
        val taskBean = StartTaskBean()
            .setKey(recordKey)
            .setSyncRecordType(syncDataBean.recordType)
            .setTaskDisposable(disposable)
        taskManager.startPush(taskBean)
    }

    /**
     * Stores each emitted cluster as a side effect and passes it on unchanged.
     */
    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        return ClusterManager.getCurrentClusterObservable().map { clusterInfo: ClusterInfo ->
            this.updateClusterInfo(
                clusterInfo
            )
        }
    }

    /**
     * Runs before the pull pipeline's observeOn, so the save and onPullDataSaveSuccess run on
     * whatever thread getObject emits on, not necessarily the main thread.
     */
    private fun saveDownloadedFile(
        syncDataBean: SyncDataBean,
        result: GetObjectResult
    ): SaveDataFileRequest {
        val request = SaveDataFileRequest(syncDataBean, result)
        request.execute()
        onPullDataSaveSuccess(syncDataBean)
        KSyncLogUtils.d(javaClass, "pull success: " + syncDataBean.localSavePath)
        return request
    }

    private fun updateClusterInfo(clusterInfo: ClusterInfo): ClusterInfo {
        this.clusterInfo = clusterInfo
        return clusterInfo
    }

    /**
     * Works on a snapshot because callbacks such as handleSyncSuccess remove records from
     * syncDataList while dispatch is still in progress. Every key gets a task placeholder before
     * any transfer starts, so the totals count the whole batch.
     */
    private fun processSyncQueue() {
        if (syncDataList.isEmpty()) {
            postSyncProgressEvent()
            return
        }
        val snapshot = ArrayList(syncDataList)
        snapshot.forEach { item -> taskManager.placeTaskHolder(item.ossFilePath) }
        if (taskManager.isAllTaskFinished) {
            postSyncProgressEvent()
            return
        }
        val context = ResManager.getAppContext()
        // Without Wi-Fi the whole snapshot fails at once with NETWORK_ERROR.
        if (!NetworkUtils.isWifiConnected(context)) {
            failSyncRecords(snapshot)
            return
        }
        snapshot.forEach { item: SyncDataBean ->
            if (taskManager.isSyncTaskOutOfLimit) {
                return
            }
            // sync status: 1 pull, 2 push, 3 remove
            when (item.syncStatus) {
                1 -> pullDataFile(item)
                2 -> pushDataFile(item)
                3 -> deleteRemoteFile(item)
            }
        }
    }

    /** Begin the next sync batch when there is pending work. */
    private fun syncNextIfPending() {
        if (syncDataList.isNonBlank()) {
            processSyncQueue()
        }
    }

}
