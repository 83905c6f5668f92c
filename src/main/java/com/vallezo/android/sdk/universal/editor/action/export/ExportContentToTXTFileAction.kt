/*
 * Writes a text string to a file on the RxJava IO scheduler and emits the file's absolute path.
 * The directory and file name are resolved lazily on the first write and stored back into the
 * mutable properties, so later runs of the same action reuse them. When no name is given, it comes
 * from the note title plus a description that defaults to the one-based page number. A file that
 * is missing or empty after the write fails the stream with FileNotFoundException.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException

class ExportContentToTXTFileAction(editorBundle: EditorBundle,
                                   var content: String,
                                   var pageIndex: Int? = null,
                                   var exportDirPath: String? = null,
                                   var exportFileName: String? = null) : RxBaseAppAction<String>(editorBundle) {


    /**
     * Suffix passed to NoteExporter.getExportName; when left empty it becomes the one-based page
     * number on the first name lookup.
     */
    var desc: String = ""
    override fun create(): Observable<String> {
        // The write runs inside map after observeOn, so file IO happens on an IO thread, not on
        // the subscribing thread.
        return Observable.just(content)
                .observeOn(Schedulers.io())
                .map { writeContentToFile(it) }
    }

    @JvmName("ensureExportDirPath")
    private fun getExportDirPath(): String {
        // Falls back to the app's external cache directory and caches that path in exportDirPath.
        if (exportDirPath.isNullOrEmpty()) {
            exportDirPath = appContext.externalCacheDir!!.absolutePath
        }
        return exportDirPath!!
    }

    private fun getExportFileName(index: Int): String {
        if (exportFileName.isNullOrEmpty()) {
            val fileTitle = editorBundle.noteBundle().noteDoc.noteModel.title
            if (desc.isEmpty()) {
                // Page index 2 yields desc "3".
                desc = "${index + 1}"
            }
            exportFileName = NoteExporter.getExportName(fileTitle.toString(), desc, "txt")
        }
        return exportFileName!!
    }

    private fun writeContentToFile(content: String): String {
        // An explicit pageIndex wins; otherwise the editor's current page supplies the default
        // name.
        val fileName = getExportFileName(pageIndex ?: editorBundle.currentPageIndex())
        val inputFile = File(getExportDirPath(), fileName)
        FileUtils.appendContentToFile(content, inputFile)
        // A zero length means nothing reached disk, so the path is reported as an error instead of
        // being emitted.
        if (inputFile.length() <= 0) {
            throw FileNotFoundException(inputFile.absolutePath)
        }
        return inputFile.absolutePath
    }

}
