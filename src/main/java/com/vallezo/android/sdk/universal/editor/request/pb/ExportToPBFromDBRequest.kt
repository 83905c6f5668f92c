/*
 * Passes a PBDataContext to PBFactory.exportToPBFromDB as a note request. The document is keyed by
 * the note doc's documentUniqueId rather than by open-document arguments.
 */
package com.vallezo.android.sdk.universal.editor.request.pb

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import java.io.IOException

class ExportToPBFromDBRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    @Throws(IOException::class)
    override fun execute(noteBundle: NoteBundle) {
        // A disabled conversion flag makes execute return at once, without building a context or
        // calling the factory.
        if (!AppConfig.isEnabledDocPbDbConversion) {
            return
        }
        val pbDataContext = PBDataContext(noteBundle.noteDoc.providerHolder, noteBundle.noteDoc.documentUniqueId)
        PBFactory.exportToPBFromDB(pbDataContext)
    }
}
