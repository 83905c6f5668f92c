/*
 * Holds one book's annotation summary and builds its export header text. export chooses the form
 * by ExportType. TXT and Markdown fill a string resource with the title, the authors, today's date
 * and the note and highlight counts from the list passed in. The clipboard form uses only the name
 * and the authors.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.extenstion.getTitleOrName
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import java.util.ArrayList
import java.util.Date

class AnnotationBookModel : BaseViewModel() {

    var metadataModel: MetadataViewModel? = null

    var readingDuration = 0L

    var annotationModelList: List<AnnotationModel> = ArrayList()

    var noteCount = 0
    /**
     * The export methods leave these fields unchanged; they count from their argument into local
     * values of the same names.
     */
    var highLintCount = 0

    fun export(exportType: ExportType, exportAnnotationList: List<AnnotationModel>): String {
        return when (exportType) {
            ExportType.TXT -> exportToTxt(exportAnnotationList)
            ExportType.MARKDOWN -> exportToMarkdown(exportAnnotationList)
            ExportType.CLIPBOARD -> exportToClipboard()
        }
    }

    fun exportToClipboard(): String {

        // With no metadata set, every export form returns an empty string.
        val metadataModel = this.metadataModel ?: return ""
        return buildString {
            append(metadataModel.metadata.name)
            append("\n")
            append(metadataModel.metadata.authors)
        }
    }

    fun exportToMarkdown(exportAnnotationList: List<AnnotationModel>): String {

        val metadataModel = this.metadataModel ?: return ""
        // An annotation with no note text counts as a highlight and all others count as notes: 5
        // annotations, 2 of them with notes, give highLintCount 3 and noteCount 2.
        val highLintCount = exportAnnotationList.count { it.infoBean.note.isEmpty() }
        val noteCount = exportAnnotationList.size - highLintCount

        return ResManager.getStringSafely(
            R.string.export_book_markdown_format,
            metadataModel.metadata.getTitleOrName(),
            metadataModel.metadata.authors,
            DateTimeUtil.formatDate(Date()),
            noteCount,
            highLintCount
        )
    }

    fun exportToTxt(exportAnnotationList: List<AnnotationModel>): String {

        val metadataModel = this.metadataModel ?: return ""
        val highLintCount = exportAnnotationList.count { it.infoBean.note.isEmpty() }
        val noteCount = exportAnnotationList.size - highLintCount

        return ResManager.getStringSafely(
            R.string.export_book_txt_format,
            metadataModel.metadata.getTitleOrName(),
            metadataModel.metadata.authors,
            DateTimeUtil.formatDate(Date()),
            noteCount,
            highLintCount
        )
    }


}
