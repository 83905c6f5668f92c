/*
 * Downloads a batch of cloud files, each through its own reactive pipeline, and gathers the final
 * transfer statuses into one list. For each file, the pipeline first checks on the main thread
 * whether the download manager already has a task for it. It then refreshes the file's metadata,
 * resolves a download link and either finishes at once or starts a DownloadAction whose outcome is
 * relayed through a PublishSubject. Links are cached per uniqueId in a map shared by all
 * instances. Each state change is posted as a CloudStorageDownloadFileEvent, and subclasses supply
 * the link query and the metadata fetch.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageDownloadFileEvent
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.common.SyncStatus
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.download.data.action.DownloadAction
import com.vallezo.android.sdk.data.common.exception.AbortException
import com.vallezo.android.sdk.data.common.exception.ContentException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Marks map keys that hold a file's full path.
 */
typealias fullPath = String

abstract class DownloadFileByUrlAction(val cloudFileBeans: List<CloudFileBean>) : BaseCloudStorageAction<List<OnyxFileTransferStatus<CloudFileBean>>>() {

    /**
     * Keyed by cloudFilePath; a later bean with the same path replaces an earlier one, and the
     * entry is overwritten with the refreshed bean once its metadata is fetched.
     */
    protected val cloudFileBeanMap: MutableMap<fullPath, CloudFileBean> = mutableMapOf()

    /**
     * A snapshot list built on each read, so later map updates don't change a list already handed
     * out.
     */
    val cloudFileBeanList: List<CloudFileBean> get() = cloudFileBeanMap.values.toList()

    /**
     * One budget shared by every file in this action. With the start value 3, a network error is
     * retried at 3, 2, 1 and 0, so up to four retries happen before the error is passed on.
     */
    var retryCount = RETRY_COUNT

    companion object {
        private const val RETRY_COUNT = 3
        /**
         * Held in the companion object, so a non-empty link stored by one action instance is
         * reused by any later instance for the same key.
         */
        private val downloadLinkCache: MutableMap<fullPath, String> = mutableMapOf()
    }

    /**
     * Beans without a cloudFilePath stay out of the map but are still processed by create(), which
     * iterates cloudFileBeans.
     */
    init {
        cloudFileBeans.forEach {
            if (it.cloudFilePath == null) {
                return@forEach
            }
            cloudFileBeanMap[it.cloudFilePath!!] = it
        }
    }

    /**
     * flatMap merges the per-file streams, so results arrive in completion order rather than input
     * order. toList emits only after every stream completes, and files that are filtered out add
     * nothing. An error in any one stream fails the whole list.
     */
    override fun create(): Observable<List<OnyxFileTransferStatus<CloudFileBean>>> {
        return Observable.fromIterable(cloudFileBeans)
                .flatMap { buildDownloadObservable(it) }
                .toList()
                .toObservable()
    }

    @Throws(Exception::class)
    abstract fun queryDownloadLink(fileBean: CloudFileBean): String

    @Throws(Exception::class)
    abstract fun fetchFileInfoFromCloud(oldFileBean: CloudFileBean): CloudFileBean

    /**
     * doOnError sits below the fetch and link steps, so it reports failures from them using the
     * original bean. Failures inside the download are reported by startDownloadTask.
     */
    private fun buildDownloadObservable(cloudFileBean: CloudFileBean): Observable<OnyxFileTransferStatus<CloudFileBean>> {
        return Observable.just(cloudFileBean)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { !handleExistingTask(it) }
                .observeOn(multiObserveOn)
                .map { fetchFileInfoFromCloud(it) }
                .doOnNext {
                    // The refreshed bean is stored only when its path is not blank.
                    if (isNotBlank(it.cloudFilePath)) {
                        cloudFileBeanMap[it.cloudFilePath!!] = it
                    }
                }
                .map { queryFileLink(it) }
                .filter { isLinkValid(it) }
                .doOnError { notifyErrorStatus(cloudFileBean) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { resolveDownload(it) }
                .map { applyFinishedStatus(it) }
    }

    /**
     * Returns true when the manager already runs this file, so the filter drops it after posting
     * its current progress. Otherwise it posts a fresh status and lets the file through.
     */
    private fun handleExistingTask(cloudFileBean: CloudFileBean): Boolean {
        if (!OnyxDownloadManager.existTask(cloudFileBean.uniqueId)) {
            notifyStatus(cloudFileBean)
            return false
        }
        notifyProgressStatus(cloudFileBean)
        return true
    }

    /**
     * A missing or empty cached link triggers queryDownloadLink. If uniqueId is null, the !!
     * throws and the error ends this file's stream.
     */
    @Throws(Exception::class)
    open fun queryFileLink(fileBean: CloudFileBean): Pair<CloudFileBean, String> {
        // An empty link may be stored here, but it counts as missing, so the next call queries
        // again.
        if (downloadLinkCache[fileBean.uniqueId].isNullOrEmpty()) {
            downloadLinkCache[fileBean.uniqueId!!] = queryDownloadLink(fileBean)
        }
        return Pair(fileBean, downloadLinkCache[fileBean.uniqueId]!!)
    }

    @Throws(Exception::class)
    private fun isLinkValid(pair: Pair<CloudFileBean, String>): Boolean {
        // An empty link is not thrown as an error. The file gets an error event and is dropped
        // from the results.
        if (pair.second.isNotEmpty()) {
            return true
        }
        notifyErrorStatus(pair.first)
        return false
    }

    private fun notifyErrorStatus(cloudFileBean: CloudFileBean) {
        val fileTransferStatus = createStatus(cloudFileBean)
        fileTransferStatus.setErrorStatus()
        postStatusEvent(fileTransferStatus)
    }

    private fun notifyProgressStatus(cloudFileBean: CloudFileBean) {
        // Posts nothing when the manager has no progress info for the id.
        val progressInfo = OnyxDownloadManager.getProgressInfo(cloudFileBean.uniqueId) ?: return
        val fileTransferStatus = createStatus(cloudFileBean)
        fileTransferStatus.progressInfo = progressInfo
        postStatusEvent(fileTransferStatus)
    }

    // Maps a finished transfer back to its bean and updates the bean's sync status.
    private fun applyFinishedStatus(status: OnyxFileTransferStatus<CloudFileBean>): OnyxFileTransferStatus<CloudFileBean> {
        Debug.d(javaClass, "${status.tag} onFinish:${status.status}")
        // Matches the finished status to a bean by comparing its tag with cloudFilePath. The
        // returned status wraps the bean from the constructor list, not the refreshed one. With no
        // match, an empty status is returned.
        for (bean in cloudFileBeans) {
            if (equals(bean.cloudFilePath, status.tag.toString())) {
                if (status.isCompleted()) {
                    bean.syncStatus = SyncStatus.NEW_FROM_CLOUD
                } else {
                    bean.syncStatus = SyncStatus.NEW_FROM_LOCAL
                }
                val finishedStatus = OnyxFileTransferStatus<CloudFileBean>(bean)
                finishedStatus.tag = status.tag
                if (status.isCompleted()) {
                    finishedStatus.status = -3
                } else {
                    finishedStatus.status = -1
                }
                return finishedStatus
            }
        }
        return OnyxFileTransferStatus()
    }

    private fun resolveDownload(pair: Pair<CloudFileBean, String>): Observable<OnyxFileTransferStatus<CloudFileBean>> {
        val flowable = PublishSubject.create<OnyxFileTransferStatus<CloudFileBean>>()
        // When isLocalFileChanged() is false, no download starts, and the file is reported
        // complete right away.
        if (!pair.first.isLocalFileChanged()) {
            val status = createStatus(pair.first)
            status.entry = pair.first
            finishDownload(status, null)
            return Observable.just(status)
        }
        val downloadTask = startDownloadTask(flowable, createStatus(pair.first), pair)
        // Disposing the returned subject's subscription also disposes the running download
        // subscription.
        return flowable.doOnDispose { downloadTask.dispose() }
    }

    /**
     * The download subscribes here, at once. The subject emits only one status, on completion, or
     * the error once retries run out.
     */
    private fun startDownloadTask(subject: PublishSubject<OnyxFileTransferStatus<CloudFileBean>>,
                                  downloadStatus: OnyxFileTransferStatus<CloudFileBean>,
                                  pair: Pair<CloudFileBean, String>): Disposable {
        // doOnNext runs for every item DownloadAction emits, so the bean's record is saved again
        // with each item.
        return createDownloadAction(pair.first, pair.second)
                .build()
                .observeOn(Schedulers.io())
                .doOnNext { markAsDownloaded(pair.first) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    Debug.d(javaClass, "dispose download:" +
                            pair.first.localFilePath + ",uid:" + pair.first.uniqueId)
                    // Treated as an abort, so the status becomes invalid and the cached link is
                    // dropped.
                    finishDownload(downloadStatus, AbortException())

                }
                .doOnSubscribe(TransferDisposableConsumer<Unit>(pair, this))
                .retryWhen { it.retryOnError(pair.first.uniqueId) }
                .doOnNext { updateProgress(downloadStatus, it.progressInfo) }
                .doOnError {
                    // Reached only after retryOnError passes the error on, meaning retries are
                    // used up or the error is not a network error.
                    updateErrorResult(downloadStatus, it)
                    finishDownload(downloadStatus, it)
                    subject.onError(it)
                }
                .doOnComplete {

                    downloadStatus.entry = pair.first
                    finishDownload(downloadStatus, null)
                    subject.onNext(downloadStatus)
                    subject.onComplete()
                }
                .doFinally {
                    // Removes the registration made in TransferDisposableConsumer, using the same
                    // localFilePath key.
                    if (isNotBlank(pair.first.localFilePath)) {
                        provider.removeTransferDisposable(pair.first.localFilePath!!)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private fun markAsDownloaded(cloudFileBean: CloudFileBean) {
        cloudFileBean.syncStatus = SyncStatus.NEW_FROM_CLOUD
        provider.cloudStorageRecordProvider.saveCloudFiles(listOf(cloudFileBean))
    }

    // Retries network failures after a delay while retries remain; other errors are passed on.
    private fun Observable<Throwable>.retryOnError(uniqueId: String?): Observable<Long> {
        return flatMap {
            Debug.d(this@DownloadFileByUrlAction.javaClass, uniqueId + " retryCount:" + retryCount)
            when {
                // The budget is checked before the error type, so once it drops below zero even
                // network errors end the download.
                retryCount < 0 -> {
                    Observable.error(it)
                }
                it is SocketTimeoutException ||
                        it is SocketException ||
                        it is ProtocolException -> {
                    // Each retry waits 20000 ms before the download is resubscribed.
                    retryCount--
                    Observable.timer(20000, TimeUnit.MILLISECONDS)
                }
                else -> {
                    Observable.error(it)
                }
            }
        }
    }

    private fun updateErrorResult(downloadStatus: OnyxFileTransferStatus<CloudFileBean>, e: Throwable?) {
        // A failed file check gets its own code and message, and any other error is reported with
        // the network or server message.
        when (e) {
            is ContentException.FileCheckException -> {
                downloadStatus.updateErrorResultCode(7, ResManager.getString(R.string.cloud_file_check_fail_tip)!!)
            }
            else -> {
                downloadStatus.updateErrorResultCode(-1, ResManager.getString(R.string.network_or_server_error)!!)
            }
        }
    }

    private fun updateProgress(downloadStatus: OnyxFileTransferStatus<CloudFileBean>, progressInfo: ProgressInfo) {
        Debug.d(javaClass, "${downloadStatus.tag} progressInfo:${progressInfo.progress}")
        // The shared retry budget is restored only when progress moves past the last value
        // recorded.
        if (progressInfo.progress > downloadStatus.progress) {
            retryCount = RETRY_COUNT
        }
        // Keeps the last positive progress. For example, if the status holds 40 and an update
        // reports 0, the 40 is kept, while a first update of 0 is still stored.
        if (progressInfo.progress > 0 || downloadStatus.progress <= 0) {
            downloadStatus.progressInfo = progressInfo
        }
        postStatusEvent(downloadStatus)
    }

    private fun createStatus(cloudFileBean: CloudFileBean): OnyxFileTransferStatus<CloudFileBean> {
        return OnyxFileTransferStatus<CloudFileBean>(cloudFileBean).apply {
            // The tag holds the cloud path, which applyFinishedStatus and finishDownload use to
            // find the bean and the cached link.
            tag = cloudFileBean.cloudFilePath
        }
    }

    private fun finishDownload(downloadStatus: OnyxFileTransferStatus<CloudFileBean>,
                               e: Throwable?): OnyxFileTransferStatus<CloudFileBean> {
        when {
            // Success and abort drop the cached link. Other errors keep it, so a later attempt can
            // reuse the link.
            e == null -> {
                downloadStatus.setCompleteStatus()
                downloadLinkCache.remove(downloadStatus.tag.toString())
            }
            e is AbortException -> {
                downloadStatus.setInvalidStatus()
                downloadLinkCache.remove(downloadStatus.tag.toString())
            }
            else -> {
                downloadStatus.setErrorStatus()
            }
        }
        Debug.d(javaClass, "${downloadStatus.tag} done:${downloadStatus.status}")
        postStatusEvent(downloadStatus)
        return downloadStatus
    }

    private fun postStatusEvent(downloadStatus: OnyxFileTransferStatus<CloudFileBean>) {
        CloudStorageManager.ourInstance.postEvent(CloudStorageDownloadFileEvent(downloadStatus))
    }

    private fun notifyStatus(cloudFileBean: CloudFileBean) {
        postStatusEvent(createStatus(cloudFileBean))
    }

    open fun createDownloadAction(cloudFileBean: CloudFileBean, url: String): DownloadAction {
        // Creates the parent directory of the local path before the download is built.
        FileUtils.mkdirs(FileUtils.getParent(cloudFileBean.localFilePath))
        val downloadUrl = url
        // Both !! here throw when the bean has no uniqueId or no localFilePath.
        val fileId = cloudFileBean.uniqueId!!
        val oriTempFilePath = cloudFileBean.localFilePath!!
        val targetFilePath = File(oriTempFilePath).absolutePath
        val tempFileName = getTempFileName(targetFilePath)

        Debug.d(javaClass, "downloading cloud file:$downloadUrl\r\n$targetFilePath")
        // The download is written to the target path with ".1" appended, and the real path is
        // passed separately as targetPath.
        val downloadAction = DownloadAction(downloadUrl, tempFileName, fileId, null)
        downloadAction.apply {
            fileSize = cloudFileBean.size
            targetPath = targetFilePath
        }
        return downloadAction
    }

    private fun getTempFileName(fileFullPath: String): String {
        return fileFullPath + ".1"
    }

    /**
     * Registers the download's disposable with the provider under the bean's local path, but only
     * when that path is not blank.
     */
    class TransferDisposableConsumer<T>(private val pair: Pair<CloudFileBean, String>, private val action: DownloadFileByUrlAction) : Consumer<Disposable> {

        override fun accept(disposable: Disposable) {
            registerTransferDisposable(disposable)
        }

        private fun registerTransferDisposable(disposable: Disposable) {
            if (isNotBlank(pair.first.localFilePath)) {
                action.provider.addTransferDisposable(pair.first.localFilePath!!, disposable)
            }
        }

    }

}
