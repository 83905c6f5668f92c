/*
 * Flat-maps NoteImportArgs to whatever Observable the action's unzipNoteArchive returns for them,
 * so unzipping the archive becomes one step in an RxJava chain.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class NoteUnzipper(private val action: ImportFromNoteFileAction) : Function<NoteImportArgs, ObservableSource<out NoteImportArgs>> {
    override fun apply(it: NoteImportArgs): ObservableSource<out NoteImportArgs> {
        return action.unzipNoteArchive(it)
    }
}
