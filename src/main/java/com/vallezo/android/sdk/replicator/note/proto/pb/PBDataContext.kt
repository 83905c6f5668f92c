/*
 * Carries what a PBData call needs: the note provider holder, the target document id, and optional
 * export or copy arguments set after construction.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

data class PBDataContext(val noteProviderHolder: NoteProviderHolder,
                         val documentId: String) {

    var exportNoteArgs: ExportNoteArgs? = null
    var copyNoteArgs: CopyNoteArgs? = null
    var printLogToFile: Boolean = false
}
