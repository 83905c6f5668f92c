/*
 * Writes a book's annotations to a TXT or Markdown file in the reader export directory and then
 * offers the file for sharing. create shows a loading dialog on the main thread and does the file
 * writing on the bundle's observeOn scheduler. It then returns to the main thread to show a toast
 * and schedule sharing, or to show a toast and log the error. exportContent picks the writer by
 * exportType, and each writer returns the written path as the stream's value.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.shareFile
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.db.extenstion.titleOrName
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ExportType
import com.vallezo.galaxy.booxreader.common.utils.ReaderExporter

import com.vallezo.android.sdk.tts.action.trampolineMainThread
import io.reactivex.rxjava3.core.Observable

import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date
import java.util.concurrent.TimeUnit

class ExportAnnotationAction(bundle: DocumentCollectionBundle,
                             val bookModel: AnnotationBookModel,
                             val annotationModelList: List<AnnotationModel>,
                             val exportType: ExportType) : BaseAppAction<String>(bundle) {

    companion object {
        const val LINE_BREAK = "\n"
        const val DIVIDER_LINE = "***"
    }

    override fun create(): Observable<String> {
        return Observable.just(this)
            .observeOn(trampolineMainThread())
            .doOnNext {
                showLoadingDialog()
            }
            .observeOn(observeOn)
            .map {
                exportContent()
            }.observeOn(trampolineMainThread())
            .doOnNext {
                onExportSucceeded(it)
            }
            .doOnError { throwable ->
                onExportError(throwable)
            }.doFinally {
                dismissLoading(this)
            }
    }

    fun exportContent(): String {
        return when (exportType) {
            ExportType.TXT -> exportToTxt()
            ExportType.MARKDOWN -> exportToMarkdown()
            else -> throw IllegalArgumentException("Unsupported export type: $exportType")
        }
    }

    /**
     * The name is the formatted date, an underscore, the title, a dot and the extension. For a
     * book titled Moby Dick this gives the date, then "_Moby Dick." and the type's extension. With
     * no metadata the title part is empty.
     */
    fun buildFileName(): String {
        return buildString {
            append(DateTimeUtil.formatDate(Date(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2))
            append("_")
            append(bookModel.metadataModel?.metadata?.titleOrName ?: "")
            append(".")
            append(exportType.getFileExtension())
        }
    }

    fun exportToTxt(): String {
        val path = resolveExportPath()
        val divider = ResManager.getStringSafely(R.string.export_divider)
        // FileOutputStream creates or truncates the file, and use closes the writer even when a
        // write throws.
        BufferedWriter(OutputStreamWriter(FileOutputStream(path))).use { writer ->
            writer.write(divider)
            writer.write(LINE_BREAK)
            // The header is built from the whole annotation list, not only the book.
            val bookInfo = bookModel.export(exportType, annotationModelList)
            writer.write(bookInfo)
            writer.write(LINE_BREAK)
            writer.write(divider)
            writer.write(LINE_BREAK)
            // Each annotation is followed by a newline. An empty list leaves only the header
            // between the dividers.
            for (annotationModel in annotationModelList) {
                val annotationInfo = annotationModel.export(exportType)
                writer.write(annotationInfo)
                writer.write(LINE_BREAK)
            }
            // The closing divider has no trailing newline.
            writer.write(divider)
        }
        return path
    }

    fun exportToMarkdown(): String {
        val path = resolveExportPath()
        BufferedWriter(OutputStreamWriter(FileOutputStream(path))).use { writer ->
            writer.write(LINE_BREAK)
            val bookInfo = bookModel.export(exportType, annotationModelList)
            writer.write(bookInfo)
            writer.write(LINE_BREAK)
            writer.write(DIVIDER_LINE)
            writer.write(LINE_BREAK)
            for (annotationModel in annotationModelList) {
                val annotationInfo = annotationModel.export(exportType)
                writer.write(annotationInfo)
                writer.write(LINE_BREAK)
            }
        }
        return path
    }

    fun resolveExportPath(): String {
        // The built name passes through getValidFileName before it is joined to the export
        // directory. The joined file then goes through appendSuffixIfExist.
        val file = FileUtils.appendSuffixIfExist(
            Paths.append(ReaderExporter.exportPath(), FileUtils.getValidFileName(buildFileName())).toFile()
        )
        return file.absolutePath
    }

    fun onExportSucceeded(path: String) {
        ToastUtils.show(R.string.export_succeed)
        // Sharing waits one second. If the activity is null by then, nothing is shared.
        RxTimerUtil.timer(1000, TimeUnit.MILLISECONDS) {
            val activity = activity ?: return@timer
            activity.shareFile(path)
        }
    }

    fun onExportError(throwable: Throwable) {
        ToastUtils.show(R.string.export_failed)
        // The full stack trace is written to the log file under this class's simple name.
        LogUtils.file(this@ExportAnnotationAction.javaClass.simpleName,throwable.stackTraceToString());
    }

    private fun dismissLoading(action: ExportAnnotationAction) {
        action.dismissLoadingDialog()
    }

}
