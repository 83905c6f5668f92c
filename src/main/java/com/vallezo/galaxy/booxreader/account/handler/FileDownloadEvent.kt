/*
 * Holds one download's status, progress and arguments, and turns them into a map of type, taskId
 * and progress for the web page.
 */
package com.vallezo.galaxy.booxreader.account.handler

import com.vallezo.galaxy.booxreader.account.data.FileDownloadArgs

class FileDownloadEvent {

    var status: Int = 0

    var progress: Int = 0

    /**
     * 下载参数
     */
    var downloadArgs: FileDownloadArgs = FileDownloadArgs()

    /**
     * 获取前端接口参数
     */
    fun getDownloadArgsForJavascript(): Any {
        // Only -5, -3 and -1 pick a named result; any other status, including the default 0, is
        // reported as progress.
        val fileTransfer = when (status) {
            -5 -> "noFilePermission"
            -3 -> "onFileSaved"
            -1 -> "onFileSaveFailed"
            else -> "onDownloadProgress"
        }
        return mapOf(
            Pair("type", fileTransfer),
            Pair("taskId", downloadArgs.taskId),
            Pair("progress", progress)
        )
    }
}
