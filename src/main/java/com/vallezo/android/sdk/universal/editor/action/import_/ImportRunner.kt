/*
 * Hands each received NoteImportArgs to the action's importNoteArgs, so that step can run as an
 * RxJava consumer.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Consumer

class ImportRunner(private val action: ImportFromNoteFileAction) : Consumer<NoteImportArgs> {
    override fun accept(it: NoteImportArgs) {
        action.importNoteArgs(it)
    }
}
