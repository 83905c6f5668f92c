/*
 * Turns FileDownloadRequest objects into okdownload tasks exposed as RxJava observables, and keeps
 * a shared map from request tag to transfer status. createObservable builds the task and a
 * listener that feeds a PublishSubject; subscribing enqueues the task and records its status,
 * disposing cancels it, and termination or disposal removes the map entry. Each listener callback
 * updates the status, posts it to the request's event bus holder if one is set, and forwards it to
 * the subject. The lookup methods read only that map, so they find a task only while its
 * observable is live.
 */
package com.vallezo.android.sdk.data.common.download

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.download.extension.addBasicAuthentication
import com.vallezo.android.sdk.data.common.exception.AbortException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.Collections

object OnyxDownloadManager {

    /**
     * Progress callbacks come at least 1500 milliseconds apart.
     */
    private const val DEFAULT_PROGRESS_MIN_INTERVAL = 1500
    /**
     * Each task downloads over one connection.
     */
    private const val DEFAULT_CONNECTION_COUNT = 1
    /**
     * 60 × 1000 = 60000 milliseconds, one minute.
     */
    const val TIMEOUT_MILLIS: Long = 60 * 1000L

    /**
     * The synchronizedMap wrapper makes each single get, put or remove call synchronised.
     */
    private val taskStatusMap = Collections.synchronizedMap(mutableMapOf<Any?, OnyxFileTransferStatus<DownloadTask>>())


    /**
     * Installs an OkDownload singleton built from the app context when this object is first
     * accessed.
     */
    init {
        val builder = OkDownload.Builder(ResManager.appContext).build()
        OkDownload.setSingletonInstance(builder)
    }

    private fun createDownloadListener(request: FileDownloadRequest, subject: Observer<OnyxFileTransferStatus<DownloadTask>>, downloadStatus: OnyxFileTransferStatus<DownloadTask>): FileDownloadListener {
        return object : FileDownloadListener() {

            /**
             * A cancel marks the status invalid and reaches subscribers as an error carrying an
             * AbortException built from the task URL.
             */
            override fun canceled(task: DownloadTask) {
                downloadStatus.setInvalidStatus()
                request.eventBusHolder?.post(downloadStatus)
                subject.onError(AbortException(task.url))
            }

            override fun completed(task: DownloadTask) {
                // If the size check, hash check or move fails, the error goes to onError and the
                // status is neither marked complete nor posted.
                try {
                    request.checkFileSize()
                    request.checkFileMd5AndDelete()
                    request.renameTo()
                    downloadStatus.setCompleteStatus()
                    request.eventBusHolder?.post(downloadStatus)
                    subject.done(downloadStatus)
                } catch (e: Exception) {
                    subject.onError(e)
                }
            }

            override fun error(task: DownloadTask, e: Exception) {
                downloadStatus.setErrorStatus()
                request.eventBusHolder?.post(downloadStatus)
                subject.onError(e)
            }

            /**
             * The same status object is emitted on every update, so subscribers see its current
             * state rather than a separate snapshot.
             */
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                downloadStatus.updateProgressInfo(currentOffset, totalLength)
                request.eventBusHolder?.post(downloadStatus)
                subject.onNext(downloadStatus)
            }
        }
    }

    /**
     * If request.task is null nothing is enqueued, but the status is still recorded under the tag.
     */
    internal fun enqueueTask(request: FileDownloadRequest, listener: FileDownloadListener, downloadStatus: OnyxFileTransferStatus<DownloadTask>) {
        request.task?.enqueue(listener)
        taskStatusMap[request.tag] = downloadStatus
    }

    fun createObservable(request: FileDownloadRequest): Observable<OnyxFileTransferStatus<DownloadTask>> {
        val subject = PublishSubject.create<OnyxFileTransferStatus<DownloadTask>>()
        // With forceReDownload false, okdownload may pass a file it already finished instead of
        // fetching it again.
        var builder = DownloadTask.Builder(request.url, File(request.path))
                .setMinIntervalMillisCallbackProcess(DEFAULT_PROGRESS_MIN_INTERVAL)
                .setConnectionCount(DEFAULT_CONNECTION_COUNT)
                .setPassIfAlreadyCompleted(!request.forceReDownload)
                .setAutoCallbackToUIThread(request.autoCallbackToUIThread)
        // The builder returned by the authentication extension replaces the local one before
        // headers are added.
        builder = builder.addBasicAuthentication(request.username, request.password)
        request.headerParams.entries.forEach {
            builder.addHeader(it.key, it.value)
        }
        val task = builder.build()
        task.tag = request.tag
        request.task = task
        // The status starts as PENDING, stored as the enum ordinal, and holds the task so lookups
        // by tag can reach it.
        val driver = OnyxFileTransferStatus<DownloadTask>()
        driver.entry = task
        driver.tag = task.tag
        driver.status = StatusUtil.Status.PENDING.ordinal
        val listener = createDownloadListener(request, subject, driver)
        // The task starts when subscribed and is cancelled when the subscription is disposed.
        return subject.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { pauseTask(request.tag, true) }
                .doOnSubscribe { enqueueTask(request, listener, driver) }
                .doFinally { removeTask(request.tag) }
    }

    /**
     * When a task is found it is also cancelled before returning true.
     */
    fun existTask(key: Any?): Boolean {
        getTask(key)?.let {
            it.cancel()
            return true
        }
        return false
    }

    fun getDownloadStatus(key: Any?): OnyxFileTransferStatus<DownloadTask>? {
        return taskStatusMap[key]
    }

    fun getProgressInfo(key: Any?): ProgressInfo? {
        val downloadStatus = getDownloadStatus(key)
        return downloadStatus?.progressInfo
    }

    fun getTask(key: Any?): DownloadTask? {
        val entry = taskStatusMap[key]
        return entry?.entry
    }

    /**
     * Cancelling alone leaves the status in the map; only removeFromQueue drops it, and disposal
     * passes true.
     */
    fun pauseTask(key: Any?, removeFromQueue: Boolean) {
        val task = getTask(key)
        task?.cancel()

        if (removeFromQueue) {
            removeTask(key)
        }
    }

    /**
     * Reached from doFinally after completion, error or disposal, and from pauseTask.
     */
    fun removeTask(key: Any?) {
        taskStatusMap.remove(key)
    }

}
