package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.functions.Consumer

/**
 * ImportEndConsumer is a consumer that reports import progress for each emitted ProgressInfo object.
 * It uses the ImportFromNoteFileAction instance to perform the action.
 */
class ImportEndConsumer(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs
) : Consumer<ProgressInfo> {

    override fun accept(t: ProgressInfo) {
        // This only calls onImportProgress, once per emitted item, as ImportStepConsumer does; the
        // ProgressInfo itself is ignored.
        action.onImportProgress(args)
    }
}
