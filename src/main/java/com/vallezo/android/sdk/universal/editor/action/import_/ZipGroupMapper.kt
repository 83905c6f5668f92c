package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * ZipGroupMapper is a function that processes a map entry of grouped ZipEntry lists and maps it to a NoteImportArgs object.
 * It uses the ImportFromNoteFileAction instance to perform the mapping operation.
 */
class ZipGroupMapper(
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs,
    private val file: ZipFile,
    private val path: String
) : io.reactivex.rxjava3.functions.Function<Map.Entry<String, ArrayList<ZipEntry>>, NoteImportArgs> {

    override fun apply(it: Map.Entry<String, ArrayList<ZipEntry>>): NoteImportArgs {
        // The same args instance is returned for every group, so whatever importZipGroup leaves on
        // it is what importNote receives next.
        action.importZipGroup(args, file, path, it)
        return args
    }
}
