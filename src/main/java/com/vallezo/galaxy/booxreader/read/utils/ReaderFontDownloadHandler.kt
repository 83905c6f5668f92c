/*
 * Runs cloud font downloads for the reader font list and reports them through the two callbacks
 * given at construction. startDownload builds a request, stores a ReaderFontDownloadTask under the
 * font's save path and subscribes to the download stream on the main thread. Each progress update
 * is copied into the task's font info before progressCallback runs. A finished download sets the
 * font state and calls completedCallback. The task leaves the map when the stream ends, fails or
 * is disposed.
 */
package com.vallezo.galaxy.booxreader.read.utils

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ReaderFontDownloadHandler(val progressCallback: (task: ReaderFontDownloadTask) -> Unit,
                                val completedCallback: (task: ReaderFontDownloadTask) -> Unit) {
    /**
     * Keyed by the font's save path, so one font has at most one running task; entries leave only
     * through removeTask or destroy.
     */
    val downloadTasks = mutableMapOf<String, ReaderFontDownloadTask>()

    private fun removeTask(fontFile: String) {
        downloadTasks.remove(fontFile)
    }

    fun destroy() {
        // Iterates over a copy because disposing runs the doFinally in startDownload, which
        // removes entries from this map during the loop.
        downloadTasks.values.toList().forEach { task ->
            task.disposable?.dispose()
        }
        downloadTasks.clear()
    }

    fun resetSelectedStatus() {
        // Clears the selected flag on every running task, including new ones, which startDownload
        // creates selected.
        downloadTasks.values.toList().forEach { task ->
            task.selected = false
        }
    }

    fun startDownload(readerFontInfo: ReaderFontInfo, position: Int) {
        val fontModel = readerFontInfo.fontModel ?: return
        val fontSavePath = with(FontModelExt) { fontModel.getSavePath() }
        // A font that is already downloading is not started again; its task is pointed at the new
        // info and position and marked selected.
        val existTask: ReaderFontDownloadTask? = downloadTasks[fontSavePath]
        if (existTask != null) {
            existTask.updateReaderFontInfo(readerFontInfo, position)
            existTask.selected = true
            return
        }

        // state while the font is being downloaded
        fontModel.state = 3
        val tag = PathManager.getRandomCacheFile()
        val downloadRequest = FileDownloadRequest(fontModel.url, tag)
        downloadRequest.tag = tag
        downloadRequest.fileMd5 = fontModel.md5
        downloadRequest.targetPath = fontSavePath
        // Paired with the save path and md5 above, so an existing file at the target is fetched
        // again rather than reused.
        downloadRequest.forceReDownload = true

        val newTask = ReaderFontDownloadTask(readerFontInfo, position, true, null)
        downloadTasks[fontSavePath] = newTask
        // Fires once before the stream emits, so the callback first sees the task with the
        // downloading state set above.
        progressCallback(newTask)
        val disposable = OnyxDownloadManager.createObservable(downloadRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { status: OnyxFileTransferStatus<DownloadTask> ->
                newTask.readerFontInfo.progressInfo = status.progressInfo
                // Only progressInfo on the task's current info changes, so after
                // updateDownloadTask the new list entry receives the updates.
                progressCallback(newTask)
            }
            .doOnError { throwable: Throwable ->
                Debug.e(javaClass, "Download ${fontModel.name} failed, url: ${fontModel.url}", throwable)
                // After this toast the error still reaches doFinally, which drops the task so a
                // later startDownload can retry.
                ToastUtils.show(R.string.download_fail)
            }
            .filter { status: OnyxFileTransferStatus<DownloadTask> ->
                status.isCompleted()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { _ ->
                // state once the font has been downloaded
                newTask.readerFontInfo.fontModel?.state = -3
                // Completion only comes through the filter, so failed or cancelled downloads never
                // set this state or call completedCallback.
                completedCallback(newTask)
            }
            .doFinally { removeTask(fontSavePath) }
            .subscribeWithDefault()
        // Stored after subscribing; destroy disposes it to cancel the download.
        newTask.disposable = disposable
    }

    fun updateDownloadTask(list: MutableList<ReaderFontInfo>) {
        list.forEachIndexed { index, readerFontInfo ->
            if (readerFontInfo.type.isCloud()) {
                // Entries without a font model are skipped, and only fonts with a running task are
                // rebound to their new index.
                val fontModel = readerFontInfo.fontModel ?: return@forEachIndexed
                downloadTasks[with(FontModelExt) { fontModel.getSavePath() }]?.updateReaderFontInfo(readerFontInfo, index)
            }
        }
    }

}
