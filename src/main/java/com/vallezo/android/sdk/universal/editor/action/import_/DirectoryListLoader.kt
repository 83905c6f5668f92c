/*
 * Replaces args.fileList with the subdirectories directly inside the given file, ignoring the
 * received value.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class DirectoryListLoader(private val args: NoteImportArgs, private val file: File) : Consumer<Any> {
    override fun accept(t: Any) {
        // listFiles yields null when the file is not a readable directory; the safe calls hand
        // that null on to ensureList.
        args.fileList = file.listFiles()?.filter {
            it.isDirectory
        }?.toList().ensureList().toMutableList()
    }
}
