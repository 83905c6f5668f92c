/*
 * Tracks one imported note: its progress, its error and the title or model used to name it in
 * error reports.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class NoteProgressInfo {

    var progressInfo = ProgressInfo()
    var throwable: Throwable? = null
    var noteModel: SyncNoteModel? = null
    var noteTitle: String? = null

    fun getImportFileName(): String? {
        return noteTitle ?: noteModel?.title
    }

    fun isError() = throwable != null

    fun isSuccess() = isError().not() && progressInfo.isComplete

    /**
     * A note with an error counts as finished even when its progress is incomplete, but it never
     * counts as a success.
     */
    fun isFinished() = progressInfo.isComplete || throwable != null
}
