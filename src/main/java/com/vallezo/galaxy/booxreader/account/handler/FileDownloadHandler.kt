/*
 * Asks for storage permission, then downloads a URL into a random cache file and moves it to a
 * public save path once the stream completes. Progress, failure and denied permission are posted
 * as FileDownloadEvent objects on eventBusHolder, with status -5 for denied permission and -1 for
 * failure. Each download subscription is kept in disposables, so dispose ends download work
 * started by startDownload.
 */
package com.vallezo.galaxy.booxreader.account.handler

import android.content.Context
import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.doOnNextIfFalse
import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.base.extension.safelyDispose
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.StorageLocation
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.galaxy.booxreader.account.data.FileDownloadArgs
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import onyx.org.apache.commons.io.FileUtils as CommonsFileUtils

class FileDownloadHandler {

    /**
     * Every event from this handler is posted through this holder with safelyPostEvent.
     */
    val eventBusHolder = EventBusHolder()

    private val disposables = CompositeDisposable()

    fun download(context: Context, args: FileDownloadArgs) {
        // The target path is built only after permission is granted, from saveDir, name and ext
        // under the public file location, and passed through appendSuffixIfExist before the
        // download starts.
        requestStoragePermission(context, args, {startDownload(args,
                FileUtils.appendSuffixIfExist(File(PathManager.getFile(StorageLocation.PUBLIC_FILE, null,
                        args.saveDir, args.name, args.ext))).absolutePath)}, {
            // 通知权限不足noFilePermission
            val event = FileDownloadEvent()
            event.downloadArgs = args
            // -5 maps to noFilePermission in getDownloadArgsForJavascript.
            event.status = -5
            eventBusHolder.safelyPostEvent(event)
        })
    }

    private fun moveFileAndUpdateMtp(oldFilePath: String, targetFilePath: String) {
        CommonsFileUtils.moveFile(File(oldFilePath), File(targetFilePath))
        // 保存完成后更新 MTP 数据库
        FileUtils.updateMtpDb(File(targetFilePath))
    }

    private fun hasParentSegment(path: String): Boolean {
        // Separators are normalised to '/' and only a segment exactly equal to '..' counts, so
        // 'a/../b' is true while 'a..b' is false.
        return File(path).invariantSeparatorsPath.split('/').contains("..")
    }

    private fun startDownload(downloadArgs: FileDownloadArgs, savePath: String) {
        // A save path with a parent segment is refused before any network work and reported as -1,
        // which the page sees as onFileSaveFailed.
        if (hasParentSegment(savePath)) {
            // 通知前端下载失败
            val status = OnyxFileTransferStatus<DownloadTask>()
            status.status = -1
            eventBusHolder.safelyPostEvent(createDownloadStatusEvent(downloadArgs, status))
            return
        }
        // Downloading to a cache file keeps partial data out of the public save path until the
        // download completes.
        val tempFilePath = PathManager.getRandomCacheFile()
        val request = FileDownloadRequest(downloadArgs.url, tempFilePath).also {
            it.tag = tempFilePath
            it.forceReDownload = true
        }
        // Observable.just(Unit).flatMap creates the download observable only on subscription;
        // after observeOn, status posting, error handling and the final move all run on the io
        // scheduler.
        val disposable = OnyxErrorHandler.subscribeWithErrorHandler(Observable.just(Unit)
                .flatMap(DownloadObservableCreator(request))
                .observeOn(Schedulers.io())
                .doOnNext(DownloadStatusPoster(downloadArgs, this))
                .doOnError(DownloadErrorHandler(request, downloadArgs, this))
                .doOnComplete {
                    // Runs only on normal completion, so a failed download never reaches the save
                    // path.
                    moveFileAndUpdateMtp(tempFilePath, savePath)
                }
        )
        disposables.add(disposable)
    }

    /**
     * Wraps the request as the Function that flatMap needs, returning the manager's observable for
     * it.
     */
    class DownloadObservableCreator(private val request: FileDownloadRequest) :
            Function<Unit, ObservableSource<out OnyxFileTransferStatus<DownloadTask>>> {
        override fun apply(t: Unit): ObservableSource<out OnyxFileTransferStatus<DownloadTask>> {
            return OnyxDownloadManager.createObservable(request)
        }
    }

    /**
     * Posts one event per emitted status, so the page receives every progress update and the final
     * status code.
     */
    class DownloadStatusPoster(private val args: FileDownloadArgs, private val handler: FileDownloadHandler) : Consumer<OnyxFileTransferStatus<DownloadTask>> {
        override fun accept(t: OnyxFileTransferStatus<DownloadTask>) {
            // 通知前端下载进度
            val event = createDownloadStatusEvent(args, t)
            handler.eventBusHolder.safelyPostEvent(event)
        }
    }

    class DownloadErrorHandler(private val request: FileDownloadRequest, private val args: FileDownloadArgs, private val handler: FileDownloadHandler) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // The task is looked up and removed from the download manager before the failure is
            // posted.
            OnyxDownloadManager.existTask(request.task)
            OnyxDownloadManager.removeTask(request.task)
            // 通知前端下载失败
            val status = OnyxFileTransferStatus<DownloadTask>()
            // -1 maps to onFileSaveFailed in getDownloadArgsForJavascript.
            status.status = -1
            val event = createDownloadStatusEvent(args, status)
            handler.eventBusHolder.safelyPostEvent(event)
        }
    }

    /**
     * The granted callback runs when the permission action emits true and the other when it emits
     * false; each receives that emitted value.
     */
    private fun requestStoragePermission(context: Context, downloadArgs: FileDownloadArgs,
                                         onPermissionGranted: (Boolean) -> Unit, onPermissionNotGranted: (Boolean) -> Unit) {
        OnyxErrorHandler.subscribeWithErrorHandler(
                PermissionActionUtils
                        .requestStoragePermissionAction(context, downloadArgs.functionName, downloadArgs.intentName)
                        .build()
                        .doOnNextIfTrue { onPermissionGranted.invoke(it) }
                        .doOnNextIfFalse { onPermissionNotGranted.invoke(it) }
        )
    }

    /**
     * Disposes every download subscription that startDownload added.
     */
    fun dispose() {
        disposables.safelyDispose()
    }
}
