/*
 * Carries the query, target file path and options of one backup run, and collects its per-note
 * export entries and any failure.
 */
package com.vallezo.android.sdk.universal.ui.data

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs

class BackupContext(val noteQueryArgs: CBQueryArgs, var backupFilePath: String = "") {
    var noteExportList: List<NoteExportArgs> = emptyList()
    var updateLastTime: Boolean = true
    var isAutoBackup: Boolean = false
    var cloudBackup: Boolean = false
    var throwable: Throwable? = null
    var deleteLocalFile: Boolean = true
    var exportAllFolder: Boolean = false
    var exportAllTag: Boolean = false

    /**
     * A run counts as failed if a throwable was stored or if any single note export reports an
     * error. An empty export list with no throwable is not an error.
     */
    fun isError() = throwable != null || noteExportList.any { it.noteProgressInfo.isError() }
}
