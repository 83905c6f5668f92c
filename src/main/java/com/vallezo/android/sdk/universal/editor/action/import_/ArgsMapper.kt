/*
 * Maps any ZipEntry to the NoteImportArgs fixed at construction; the entry itself is ignored.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Function
import java.util.zip.ZipEntry

class ArgsMapper(private val args: NoteImportArgs) : Function<ZipEntry, NoteImportArgs> {
    override fun apply(t: ZipEntry): NoteImportArgs = args
}
