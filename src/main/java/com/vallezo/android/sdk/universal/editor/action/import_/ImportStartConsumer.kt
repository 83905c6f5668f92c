package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.functions.Consumer

/**
 * ImportStartConsumer is a consumer that notifies the ImportFromNoteFileAction instance for each emitted ProgressInfo object.
 */
class ImportStartConsumer(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs
) : Consumer<ProgressInfo> {
    /**
     * onImportStart is called once for every emitted ProgressInfo, not once per import; the item
     * itself is ignored.
     */
    override fun accept(t: ProgressInfo) {
        action.onImportStart(args)
    }
}
