/*
 * Adapts the okdownload DownloadListener3 callbacks with empty bodies, so a subclass overrides
 * only the events it cares about.
 */
package com.vallezo.android.sdk.data.common.download

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3

/**
 * Open so the download manager can extend it anonymously, handling just cancel, completion, error
 * and progress.
 */
open class FileDownloadListener : DownloadListener3() {

    override fun canceled(task: DownloadTask) {
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
    }

    override fun error(task: DownloadTask, e: Exception) {
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
    }

    override fun started(task: DownloadTask) {
    }

    override fun completed(task: DownloadTask) {
    }

    override fun warn(task: DownloadTask) {
    }
}
