/*
 * Carries a document id with an optional page id, tab-update flag, OpenDocArgs and
 * save-before-activate flag. The companion factories build it either from a SyncNoteModel or from
 * OpenDocArgs. Only docId is fixed; the other fields stay mutable after construction.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs

data class StartActivateDocumentEvent(val docId : String,
                                      var pageId : String = "",
                                      var updateTab : Boolean = true,
                                      var openDocArgs: OpenDocArgs? = null,
                                      var saveBeforeActivate : Boolean = true) {
    companion object {

        /**
         * Turns the note model into OpenDocArgs first, then hands off to the OpenDocArgs factory.
         */
        fun createFrom(noteModel : SyncNoteModel, updateTab: Boolean = false) : StartActivateDocumentEvent {
            return createFrom(OpenDocArgs.createFrom(noteModel), updateTab)
        }

        /**
         * Copies documentId and pageId from the args. Here updateTab defaults to false, unlike the
         * constructor's true, and saveBeforeActivate keeps its default of true.
         */
        fun createFrom(openDocArgs: OpenDocArgs,  updateTab: Boolean = false): StartActivateDocumentEvent {
            return StartActivateDocumentEvent(openDocArgs.documentId, pageId = openDocArgs.pageId,
                updateTab = updateTab, openDocArgs = openDocArgs)
        }
    }
}
