package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * PendingImportFlatMapper is a function that processes a NoteImportArgs object and returns an ObservableSource of ProgressInfo.
 * It uses the ImportFromNoteFileAction instance to perform the import operation.
 */
class PendingImportFlatMapper(
    private val action: ImportFromNoteFileAction
) : Function<NoteImportArgs, ObservableSource<out ProgressInfo>> {
    override fun apply(it: NoteImportArgs): ObservableSource<out ProgressInfo> {
        // Imports from whatever args arrives, without preparation; ImportEntryFunction is the
        // variant that calls prepareEntryImport first.
        return action.importNote(it)
    }
}
