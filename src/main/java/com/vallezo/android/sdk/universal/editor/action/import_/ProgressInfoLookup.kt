/*
 * Looks up the progress entry stored under the directory's name and returns null when there is
 * none.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import com.vallezo.android.sdk.universal.editor.data.NoteProgressInfo
import java.io.File

internal class ProgressInfoLookup(private val noteImportArgs: NoteImportArgs,
                                  private val noteFileDir: File) : () -> NoteProgressInfo? {
    override fun invoke(): NoteProgressInfo? {
        // An entry is found only when its key equals the directory name, as with a uniqueId stored
        // by ProgressInitializer.
        return noteImportArgs.noteProgressInfoMap[noteFileDir.name]
    }
}
