/*
 * Wraps one file download as a reactive action. create() emits this action once and drops it when
 * a task with the same tag already exists; otherwise it switches to the OnyxDownloadManager
 * observable built from createDownloadRequest(). Status updates arrive on the Android main thread.
 * A wake lock is held from subscription until the stream completes, fails or is disposed. An empty
 * url or filePath makes the stream fail with a ContentException.
 */
package com.vallezo.android.sdk.data.common.download.data.action

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.common.wakelock.OnyxWakeLockHolder
import com.vallezo.android.sdk.base.common.wakelock.WakeLockHolder
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.exception.ContentException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

open class DownloadAction constructor(
        val url: String,
        val filePath: String,
        val tag: Any,
        val md5: String?
) : RxBaseAction<OnyxFileTransferStatus<DownloadTask>>() {

    var notificationIcon = 0
    var targetPath: String? = null
    var fileSize: Long? = null
    var username: String? = null
    var password: String? = null
    var pathAsDirectory = false
    var checkMD5 = true
    var wakeLockHolder: WakeLockHolder = OnyxWakeLockHolder()
    /**
     * createDownloadRequest copies this map, so later edits to a request's headers do not reach
     * this action.
     */
    var headerParams: Map<String, String> = mutableMapOf("user-agent" to "okhttp/4.12.0")

    private fun createObservable(): Observable<OnyxFileTransferStatus<DownloadTask>> {
        return OnyxDownloadManager.createObservable(createDownloadRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { wakeLockHolder.acquireWakeLock(appContext, "") }
                .doFinally { wakeLockHolder.releaseWakeLock() }
    }

    private fun predicateCondition(): Boolean {
        if (url.isEmpty()) {
            throw ContentException.urlInvalidException()
        }

        if (filePath.isEmpty()) {
            throw ContentException.filePathInvalidException()
        }
        // A duplicate tag gives an empty stream that completes without emitting any status.
        return !OnyxDownloadManager.existTask(tag)
    }

    override fun create(): Observable<OnyxFileTransferStatus<DownloadTask>> {
        return Observable.just(this)
                .filter { predicateCondition() }
                .flatMap { createObservable() }
    }

    fun createDownloadRequest(): FileDownloadRequest {
        return FileDownloadRequest(url, filePath).apply {
            fileSize = this@DownloadAction.fileSize
            targetPath = this@DownloadAction.targetPath
            headerParams = this@DownloadAction.headerParams.toMutableMap()
        }
    }

}
