package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * ZipGroupImporter is a function that processes a map entry of grouped ZipEntry lists and returns an ObservableSource of ProgressInfo.
 * It uses the ImportFromNoteFileAction instance to perform the import operation.
 */
class ZipGroupImporter (
    private val action: ImportFromNoteFileAction,
    private val args: NoteImportArgs,
    private val file: ZipFile,
    private val path: String
) : Function<Map.Entry<String, ArrayList<ZipEntry>>, ObservableSource<out ProgressInfo>> {

    override fun apply(t: Map.Entry<String, ArrayList<ZipEntry>>): ObservableSource<out ProgressInfo> {
        // Because the group is wrapped in just, importZipGroup runs only on subscription, not when
        // apply is called. concatMap then imports the note and reports progress for each emitted
        // item.
        return Observable.just(t)
            .map(ZipGroupMapper(action, args, file, path))
            .concatMap(PendingImportFlatMapper(action))
            .doOnNext(ImportStepConsumer(action, args))
    }
}
