package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.zip.ZipEntry

/**
 * ImportEntryFunction is a function that processes a NoteImportArgs object and returns an ObservableSource of ProgressInfo.
 * It uses the ImportFromNoteFileAction instance to perform the import operation and the ZipEntry instance to get the name of the file to import.
 */
class ImportEntryFunction(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs,
    private val entry: ZipEntry
) : Function<NoteImportArgs, ObservableSource<out ProgressInfo>> {
    /**
     * Runs once per emitted args. The entry name is prepared against the constructor's args, but
     * the note is imported from the emitted args, which need not be the same object.
     */
    override fun apply(it: NoteImportArgs): ObservableSource<out ProgressInfo> {
        // prepareEntryImport must run before importNote builds its source, so the entry is set up
        // before the import begins.
        action.prepareEntryImport(args, entry.name)
        return action.importNote(it)
    }
}
