/*
 * Tracks one push or pull transfer: its direction, status, last error code, retry count and the
 * RxJava Disposable running it. Callers chain startPull or startPush, then syncSuccess or
 * syncError. They then read the derived flags isSuccess, isFinished and isSyncing, which combine
 * status, errorType and retryCount to decide whether the task still needs work.
 */
package com.vallezo.android.sdk.replicator.bean

import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicInteger

class OssTaskHolder {

    companion object {
        const val OSS_RETRY_COUNT_LIMIT = 3
    }

    private var taskDisposable: Disposable? = null
    var status: Int = OssStatus.PENDING
        private set
    var type: Int = OssType.PULL
    /**
     * Atomic so that concurrent increments are not lost; nothing in this class lowers it.
     */
    private val retryCount = AtomicInteger(0)
    var errorType: Int = OnyxErrorType.NONE
        private set
    var syncRecordType = 0


    fun incrementRetryCount() {
        retryCount.addAndGet(1)
    }

    fun cancelTask() {
        val disposable = taskDisposable ?: return
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    val isFinished: Boolean
        get() {
        // Finished once succeeded, or after three failures (OSS_RETRY_COUNT_LIMIT), or straight
        // away on NETWORK_ERROR or USER_STORAGE_TOO_LOW. For example, the first
        // syncError(NETWORK_ERROR) already finishes the task, while TIMEOUT_ERROR needs three
        // failures.
        return isSuccess || (retryCount.get() >= OSS_RETRY_COUNT_LIMIT || errorType == OnyxErrorType.NETWORK_ERROR || errorType == OnyxErrorType.USER_STORAGE_TOO_LOW)
    }

    val isPullType: Boolean
        get() {
        return this.type == OssType.PULL
    }

    val isPushType: Boolean
        get() {
        return this.type == OssType.PUSH
    }

    val isSuccess: Boolean
        get() {
        // A missing cloud thumbnail counts as success once it has failed three times, so the task
        // is treated as done rather than failed.
        return status == OssStatus.SUCCESS || (errorType == OnyxErrorType.THUMBNAIL_CLOUD_FILE_NOT_EXIST && retryCount.get() >= 3)
    }

    val isSyncError: Boolean
        get() {
        return status == OssStatus.ERROR
    }

    val isSyncing: Boolean
        get() {
        return status == OssStatus.PULLING || status == OssStatus.PUSHING
    }

    val isSyncingOrFinished: Boolean
        get() {
        return isSyncing || isFinished
    }

    fun setErrorType(errorType: Int): OssTaskHolder {
        this.errorType = errorType
        return this
    }

    fun setStatus(status: Int): OssTaskHolder {
        this.status = status
        return this
    }

    @JvmName("setSyncRecordTypeChained")
    fun setSyncRecordType(recordType: Int): OssTaskHolder {
        syncRecordType = recordType
        return this
    }

    fun setTaskDisposable(taskDisposable: Disposable?): OssTaskHolder {
        this.taskDisposable = taskDisposable
        return this
    }

    fun startPull(): OssTaskHolder {
        this.type = OssType.PULL
        setStatus(OssStatus.PULLING)
        return this
    }

    fun startPush(): OssTaskHolder {
        this.type = OssType.PUSH
        setStatus(OssStatus.PUSHING)
        return this
    }

    fun syncError(errorType: Int): OssTaskHolder {
        // Cancels the running work before recording the failure. Each call adds one retry, which
        // isFinished checks against the limit.
        cancelTask()
        setStatus(OssStatus.ERROR)
        incrementRetryCount()
        setErrorType(errorType)
        return this
    }

    fun syncSuccess(): OssTaskHolder {
        setStatus(OssStatus.SUCCESS)
        return this
    }
}
