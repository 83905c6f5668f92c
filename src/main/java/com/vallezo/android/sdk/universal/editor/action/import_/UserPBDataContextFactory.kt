/*
 * Builds a new UserPBDataContext that carries the constructor's copy-note-list args, with folder
 * and tag copying set to match useOriginParentId.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

internal class UserPBDataContextFactory(private val noteImportArgs: NoteImportArgs) : (NoteImportArgs) -> UserPBDataContext {
    override fun invoke(args: NoteImportArgs): UserPBDataContext {
        return UserPBDataContext().also {
            // Reads from the constructor's args, not from the invoke parameter; when
            // copyNoteListArgs is null, the two flag assignments below are skipped.
            it.copyNoteListArgs = noteImportArgs.copyNoteListArgs
            // Folders and tags follow the original parent ids when requested
            it.copyNoteListArgs?.copyAllFolder = noteImportArgs.useOriginParentId
            it.copyNoteListArgs?.copyAllTag = noteImportArgs.useOriginParentId
        }
    }
}
