/*
 * Exports one note page as an image file and emits the saved file's absolute path. It copies the
 * page index, template, excerpt and export-size settings into bitmap export arguments, takes the
 * tape setting from AppConfig, and reuses ExportPageToBitmapAction to render. The resulting bitmap
 * is saved on the IO scheduler under a directory and file name that default to the external cache
 * directory and a title-plus-page-index name. The bitmap's orientation is recorded in a public
 * property as a side effect of each save.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.extension.orientation
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import com.vallezo.android.sdk.universal.editor.data.ExportPageToImageFileArgs
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException

class ExportPageToImageFileAction(editorBundle: EditorBundle,
                                  var args: ExportPageToImageFileArgs) : RxBaseAppAction<String>(editorBundle) {
    /**
     * Updated from the rendered bitmap each time it is saved; it keeps PORTRAIT until then.
     */
    var orientation = Orientation.PORTRAIT

    override fun create(): Observable<String> {
        val editorBundle = editorBundle
        val cloneArgs = ExportPageToBitmapArgs(
            args.pageIndex,
            null,
            args.renderTemplate,
            AppConfig.renderTapeInImage,
            args.renderExcerptIndicator
        )
        // exportSize is copied separately because it is assigned after construction rather than
        // passed to the constructor.
        cloneArgs.exportSize = args.exportSize
        return ExportPageToBitmapAction(editorBundle, cloneArgs)
            .build()
            .observeOn(Schedulers.io())
            .map { saveBitmapToFile(it) }
    }

    private fun getOutputDirPath(): String {
        val outputDirPath = if (args.outputDir.isNullOrEmpty()) {
            appContext.externalCacheDir!!.absolutePath
        } else {
            args.outputDir
        }
        return outputDirPath!!
    }

    private fun resolveOutputFileName(pageIndex: Int): String {
        // A null or empty outputFileName falls back to a name built from the note title and page
        // index.
        val outputFileName = if (args.outputFileName.isNullOrEmpty()) {
            DateTimeUtil.DATE_FORMAT_FILE_NAME
            NoteExporter.getExportName(
                editorBundle.noteBundle().noteDoc.noteModel.title.toString(),
                pageIndex
            )
        } else {
            args.outputFileName
        }
        return outputFileName!!
    }

    private fun saveBitmapToFile(bitmap: Bitmap): String {
        orientation = bitmap.orientation
        // The page index used for naming matches the one passed for rendering, with the current
        // page as the default.
        val fileName = resolveOutputFileName(args.pageIndex ?: editorBundle.currentPageIndex())
        val inputFile = File(getOutputDirPath(), fileName)
        bitmap.save(inputFile.absolutePath)
        // A zero-length file is reported as FileNotFoundException, which errors the stream instead
        // of emitting a path.
        if (inputFile.length() <= 0) {
            throw FileNotFoundException(inputFile.absolutePath)
        }
        return inputFile.absolutePath
    }
}
