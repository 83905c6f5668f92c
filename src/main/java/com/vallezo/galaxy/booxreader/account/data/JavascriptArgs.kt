/*
 * String constants: the keys for progress, task id and type, and the names of events about
 * download progress, missing file permission and file save success or failure.
 */
package com.vallezo.galaxy.booxreader.account.data

object JavascriptArgs {
    const val KEY_PROGRESS = "progress"
    const val KEY_TASK_ID = "taskId"
    const val KEY_TYPE = "type"
    const val EVENT_DOWNLOAD_PROGRESS = "onDownloadProgress"
    const val EVENT_NO_FILE_PERMISSION = "noFilePermission"
    const val EVENT_FILE_SAVED = "onFileSaved"
    const val EVENT_FILE_SAVE_FAILED = "onFileSaveFailed"
}
