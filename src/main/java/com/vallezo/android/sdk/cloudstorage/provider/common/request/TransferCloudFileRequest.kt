/*
 * Base class for cloud file transfers that reports progress as upload or download events on the
 * CloudStorageManager singleton. Construction builds an Observable and keeps its emitter in a
 * field. onProgress pushes the shared status through that emitter, throttleFirst lets at most one
 * update through per 1200 ms, and the subscriber posts it on the main thread. The methods fit the
 * sequence onStart, then repeated onProgress calls, then onDone. onDone tears the stream down and
 * posts the final complete, invalid or error status without throttling. checkAbort runs inside
 * onProgress, so an abort surfaces as an AbortException at the next progress report.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageDownloadFileEvent
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageUploadFileEvent
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.exception.AbortException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

abstract class TransferCloudFileRequest<T : Any> : RxBaseRequest<T>() {

    companion object {
        const val DEFAULT_PROGRESS_MIN_INTERVAL = 1200L
    }

    /**
     * One status object is reused for every emission and for the final event. It is changed in
     * place, so each posted event carries this same instance.
     */
    val status = OnyxFileTransferStatus<CloudFileBean>()
    val progressInfo = ProgressInfo()
    /**
     * Assigned when the create block runs and cleared by disposeTransfer. While it is null,
     * onProgress updates nothing and emits nothing.
     */
    private var emitter: ObservableEmitter<OnyxFileTransferStatus<CloudFileBean>>? = null
    private var disposable: Disposable?

    @WorkerThread
    open fun onProgress(progressInfo: ProgressInfo, soFarBytes: Long) {
        progressInfo.soFarBytes = soFarBytes
        // Gives a percentage, for example 512 of 2048 bytes gives 25.0. The division is done in
        // Float, so a totalBytes of 0 yields Infinity or NaN instead of throwing.
        progressInfo.progress =
            (progressInfo.soFarBytes * 1f * 100 / progressInfo.totalBytes).toDouble()
        onProgress(progressInfo)
    }

    open fun onProgress(progressInfo: ProgressInfo) {
        // The abort check runs before emitting, so an aborted transfer stops by throwing at its
        // next progress report.
        checkAbort()
        emitter?.let {
            status.updateProgressInfo(progressInfo)
            it.onNext(status)
        }
    }

    fun postStatusEvent(status: OnyxFileTransferStatus<CloudFileBean>) {
        if (status.isUpload) {
            CloudStorageManager.ourInstance.postEvent(CloudStorageUploadFileEvent(status))
        } else {
            CloudStorageManager.ourInstance.postEvent(CloudStorageDownloadFileEvent(status))
        }
    }

    open fun checkAbort() {
        if (isAbort()) {
            throw AbortException("abort cloud file transfer")
        }
    }

    fun getEmitter(): ObservableEmitter<OnyxFileTransferStatus<CloudFileBean>>? {
        return emitter
    }

    fun disposeTransfer() {
        disposable?.dispose()
        disposable = null
        emitter = null
    }

    fun onDone(e: Throwable?) {
        // Disposal comes first so that a progress update still queued for the main thread is not
        // posted after the final status.
        disposeTransfer()
        if (null == e) {
            status.setCompleteStatus()
        } else {
            e.printStackTrace()
            // The failure counts as invalid, not as an error, if either the request's abort flag
            // is set or the exception came from checkAbort.
            if (isAbort() || e is AbortException) {
                status.setInvalidStatus()
            } else {
                status.setErrorStatus()
            }
        }
        // The final status is posted directly, not through the throttled stream, so the window
        // cannot drop it.
        postStatusEvent(status)
    }

    init {
        // Because of subscribeOn, the create block, and with it the emitter assignment, runs later
        // on the main thread. Progress reported before then is not emitted.
        disposable = Observable.create<OnyxFileTransferStatus<CloudFileBean>> { e ->
            emitter = e
        }
            .throttleFirst(DEFAULT_PROGRESS_MIN_INTERVAL, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                postStatusEvent(
                    it
                )
            }
    }

    fun onStart() {
        // The initial status is posted directly and bypasses the throttle.
        postStatusEvent(status)
    }

}
