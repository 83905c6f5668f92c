package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.functions.Function

import java.util.zip.ZipEntry

/**
 * ImportErrorHandler is a function that handles errors during the import process.
 * It uses the ImportFromNoteFileAction instance to perform the error handling and the ZipEntry instance to get the name of the file where the error occurred.
 */
class ImportErrorHandler(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs,
    private val entry: ZipEntry
) : Function<Throwable, ProgressInfo> {

    @Throws(Throwable::class)
    override fun apply(it: Throwable): ProgressInfo {
        // The failure becomes a ProgressInfo reported against this entry's name; anything
        // onEntryImportError throws propagates instead.
        return action.onEntryImportError(args, entry.name, it)
    }
}
