/*
 * Reports the outcome of importing one document and its place in the batch.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

data class ImportDocumentsResultEvent(
        var path: String,
        var success: Boolean,
        var originalFileName: String,
        val currentIndex: Int,
        val total : Int) {
    /**
     * Body properties are left out of equals, hashCode, toString and copy, so set noteModel and
     * importNoteCount after construction.
     */
    var noteModel: SyncNoteModel? = null
    var importNoteCount : Int = 0
}
