/*
 * On each ZipEntry received, imports the entry fixed at construction from the given ZipFile
 * through the action's importEntry; the received entry is ignored.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ZipEntryImporter(private val action: ImportFromNoteFileAction,
                       private val file: ZipFile,
                       private val entry: ZipEntry,
                       private val args: NoteImportArgs) : Consumer<ZipEntry> {
    override fun accept(t: ZipEntry) {
        action.importEntry(file, entry, args)
    }
}
