package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.functions.Consumer

/**
 * ImportStepConsumer is a consumer that processes a ProgressInfo object and performs some action after each import step.
 */
class ImportStepConsumer(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs
) : Consumer<ProgressInfo> {
    override fun accept(t: ProgressInfo) {
        // Called once per ProgressInfo the group import emits; the item is ignored and progress is
        // reported from args.
        action.onImportProgress(args)
    }
}
