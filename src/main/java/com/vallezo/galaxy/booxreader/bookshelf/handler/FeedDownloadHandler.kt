/*
 * Tracks downloads of OPDS feed items, keyed by feed uniqueId, and adds each finished file to the
 * library as metadata. startDownload puts a FeedDownloadTask into downloadTaskMap and downloads to
 * a random cache file with the final path set on the request. It reports every state or progress
 * change through progressCallback. The map entry goes away when the stream ends, or when
 * stopDownload or destroy disposes it. getDownloadState answers from the map first; otherwise it
 * checks the disk and the library.
 */
package com.vallezo.galaxy.booxreader.bookshelf.handler

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.android.sdk.mail.extension.FeedExt
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.action.AddMetadataListAction
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.OPDSDirectoryViewModel
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.rometools.rome.feed.synd.SyndLink

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class FeedDownloadHandler(
    private val viewModel: OPDSDirectoryViewModel,
    private val progressCallback: (FeedDownloadTask) -> Unit
) {

    /**
     * Mutable holder handed to progressCallback on each change. startDownload always sets state to
     * 1 or 3, so the default of 6 applies only to tasks built elsewhere.
     */
    class FeedDownloadTask(
        val model: OPDSItemViewModel,
        val downloadUrl: String,
        var state: Byte = 6,
        var progressInfo: ProgressInfo = ProgressInfo(),
        var disposable: Disposable? = null
    )

    /**
     * At most one task per feed uniqueId. Entries are removed by doFinally, stopDownload or
     * destroy.
     */
    val downloadTaskMap: MutableMap<String, FeedDownloadTask> = mutableMapOf()

    /**
     * Adds path as metadata and stores the first created uniqueId in model.metadataId, or null if
     * none was created. It then re-emits the original status so the download chain keeps its
     * element type.
     */
    fun createAddObservable(
        model: OPDSItemViewModel,
        path: String,
        status: OnyxFileTransferStatus<DownloadTask>
    ): Observable<OnyxFileTransferStatus<DownloadTask>> {
        return AddMetadataListAction(viewModel.bundle).also {
            it.pathList.add(path)
        }.build().doOnNext {
            model.metadataId = it.metadataList.firstOrNull()?.uniqueId
        }.map {
            status
        }
    }

    /**
     * Walks the links in order and skips indexes whose save path is null or absent on disk. The
     * first existing file decides the result. Example: link 0 missing, link 1 on disk but not in
     * the library gives downloadPath set, metadataId null and false.
     */
    fun isDownloadCompleted(
        workBundle: WorkBundle,
        model: OPDSItemViewModel,
        links: List<SyndLink>
    ): Boolean {
        for (i in links.indices) {
            val file = with(FeedExt) { model.feed.getSavePath(i) } ?: continue
            if (!FileUtils.fileExist(file)) {
                continue
            }
            // this file already exists
            val path = file.absolutePath
            val metadata = workBundle.findMetadata { it.nativeAbsolutePath() == path }
            model.downloadPath = path
            model.metadataId = metadata?.uniqueId
            return metadata != null
        }
        return false
    }

    fun destroy() {
        // The map is copied first because disposing runs doFinally, which removes entries from the
        // same map.
        downloadTaskMap.values.toList().forEach {
            it.disposable?.dispose()
        }
        downloadTaskMap.clear()
    }

    /**
     * A running task yields its current state and progress. Null links yield 0. Otherwise the
     * result is -3 if isDownloadCompleted is true and 1 if not, mapped on the main thread.
     */
    fun getDownloadState(model: OPDSItemViewModel): Observable<Pair<Byte, ProgressInfo?>> {
        val task = downloadTaskMap[model.feed.uniqueId]
        if (task != null) {
            // item is downloading
            return Observable.just(task.state to task.progressInfo)
        }

        val links = model.feed.links ?: return Observable.just(0.toByte() to null)

        return viewModel.bundle.createWorkObservable().map {
            isDownloadCompleted(it, model, links)
        }.observeOn(AndroidSchedulers.mainThread()).map {
            if (it) {
                (-3).toByte() to null
            } else {
                1.toByte() to null
            }
        }
    }

    fun isDownloading(model: OPDSItemViewModel) = downloadTaskMap.containsKey(model.feed.uniqueId)

    /**
     * Returns true if a download for this feed is already running or was started. It returns
     * false, after reporting state 1 and a toast, when the URL is null or empty or there is no
     * save path.
     */
    fun startDownload(model: OPDSItemViewModel, linkIndex: Int): Boolean {
        val uniqueId = model.feed.uniqueId
        if (downloadTaskMap[uniqueId] != null) {
            // downloading now
            return true
        }

        val downloadUrl = with(FeedExt) { model.feed.getDownloadUrl(linkIndex) }
        val savePath = with(FeedExt) { model.feed.getSavePath(linkIndex) }

        if (downloadUrl.isNullOrEmpty() || savePath == null) {
            val downloadTask = FeedDownloadTask(
                model = model,
                downloadUrl = downloadUrl ?: "",
                state = 1
            )
            // invalid task
            progressCallback(downloadTask)
            ToastUtils.show(R.string.download_fail)
            Debug.e(
                FeedDownloadHandler::class.java,
                "Download ${model.feed.title} failed, url: $downloadUrl"
            )
            return false
        }

        val targetPath = savePath.absolutePath
        val downloadTask = FeedDownloadTask(
            model = model, downloadUrl = downloadUrl, state = 3
        )
        // forceReDownload is set, so the cache file is fetched again rather than reused.
        val tmpPath = PathManager.getRandomCacheFile()
        val downloadRequest = FileDownloadRequest(downloadUrl, tmpPath)
        model.downloadPath = targetPath
        downloadRequest.tag = tmpPath
        downloadRequest.targetPath = targetPath
        downloadRequest.forceReDownload = true

        // The entry is added before subscribing, so repeated calls and isDownloading see the task
        // immediately.
        downloadTaskMap[uniqueId] = downloadTask
        progressCallback(downloadTask)

        // Progress events update the task. An error sets -1 and disposal sets -2. Only completed
        // statuses reach the metadata step, which then sets -3.
        val disposable =
            OnyxDownloadManager.createObservable(downloadRequest).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    downloadTask.progressInfo = it.progressInfo
                    progressCallback(downloadTask)
                }.doOnDispose {
                    downloadTask.state = -2
                    progressCallback(downloadTask)
                }.doOnError {
                    ToastUtils.show(R.string.download_fail)
                    Debug.e(
                        this@FeedDownloadHandler::class.java,
                        "Download ${model.feed.title} failed, url: $downloadUrl",
                        it
                    )
                    downloadTask.state = -1
                    progressCallback(downloadTask)
                }.filter {
                    it.isCompleted()
                }.flatMap {
                    // add metadata
                    createAddObservable(model, targetPath, it)
                }.observeOn(AndroidSchedulers.mainThread()).map {
                    downloadTask.state = -3
                    progressCallback(downloadTask)
                }.doFinally {
                    downloadTaskMap.remove(uniqueId)
                }.subscribeWithDefault()

        downloadTask.disposable = disposable
        return true
    }


    /**
     * Removing first makes the later doFinally removal a no-op. Disposing still reports -2 through
     * doOnDispose.
     */
    fun stopDownload(model: OPDSItemViewModel) {
        downloadTaskMap.remove(model.feed.uniqueId)?.let {
            it.disposable?.dispose()
        }
    }
}
