/*
 * On each ZipEntry received, calls the action's finishImport with the constructor's args; the
 * entry itself is unused.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Consumer
import java.util.zip.ZipEntry

class ImportCompleter(private val action: ImportFromNoteFileAction, private val args: NoteImportArgs) : Consumer<ZipEntry> {
    override fun accept(t: ZipEntry) {
        action.finishImport(args)
    }
}
