/*
 * Builds a FileDownloadEvent from download arguments and a transfer status, copying the status
 * code and the progress converted to Int.
 */
@file:JvmName("FileDownloadEventKt")

package com.vallezo.galaxy.booxreader.account.handler

import com.liulishuo.okdownload.DownloadTask
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.galaxy.booxreader.account.data.FileDownloadArgs

fun createDownloadStatusEvent(downloadArgs: FileDownloadArgs,
                              status: OnyxFileTransferStatus<DownloadTask>): FileDownloadEvent {
    val event = FileDownloadEvent()
    event.status = status.status
    event.progress = status.progress.toInt()
    // The arguments object is assigned directly, replacing the default FileDownloadArgs.
    event.downloadArgs = downloadArgs
    return event
}
