/*
 * Maps a finished cloud download back to the NoteImportArgs it was created with, ignoring the
 * emitted CloudFileBean list.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Function

class ImportArgsMapper(private val noteImportArgs: NoteImportArgs) : Function<List<CloudFileBean>, NoteImportArgs> {

    override fun apply(t: List<CloudFileBean>): NoteImportArgs {
        return noteImportArgs
    }

}
