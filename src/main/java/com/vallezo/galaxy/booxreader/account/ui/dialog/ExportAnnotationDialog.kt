/*
 * A dialog fragment that offers to export one book's annotations as TXT or Markdown. The caller
 * must call setAnnotation before showing it, because the book and list are held only in fields.
 * When the view is created, the dialog displays the export folder and wires the buttons. Choosing
 * a format closes the dialog and runs ExportAnnotationAction with the document-collection bundle
 * and the host activity.
 */
package com.vallezo.galaxy.booxreader.account.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.action.ExportAnnotationAction
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.ExportType
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.utils.ReaderExporter
import com.vallezo.galaxy.booxreader.databinding.DialogExportAnnotationBinding

class ExportAnnotationDialog : BaseDialogFragment() {

    private val binding by lazy { DialogExportAnnotationBinding.inflate(LayoutInflater.from(context)) }
    private var bookModel: AnnotationBookModel? = null
    private var annotations: List<AnnotationModel>? = null

    /**
     * Stores the book and its annotations, then returns this so that the call can be chained
     * before the dialog is shown.
     */
    fun setAnnotation(bookModel: AnnotationBookModel, list: List<AnnotationModel>): ExportAnnotationDialog {
        this.bookModel = bookModel
        annotations = list
        return this
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    private fun updateExportPath() {
        // The absolute path of ReaderExporter's export folder is substituted into the export_path
        // string resource.
        binding.exportPath.text = ResManager.getStringSafely(R.string.export_path, ReaderExporter.exportPath().toAbsolutePath().toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateExportPath()
        initListeners()
        applyDialogNavigationBar(view)
    }

    private fun exportAnnotations(exportType: ExportType) {
        // The dialog closes before the export starts. If the book or the list is null, or the list
        // is empty, nothing is exported and no message is shown.
        dismiss()
        bookModel?.let { book ->
            annotations?.let {
                if (it.isNotEmpty()) {
                    val bundle = AppBundle.docCollectionBundle
                    val action = ExportAnnotationAction(bundle, book, it, exportType)
                    action.setActivityContext(requireActivity()).execute()
                }
            }

        }
    }

    private fun initListeners() {
        // Tapping the placeholder area, or dragging the layout until it calls back, both close the
        // dialog without exporting anything.
        binding.vPlaceholder.click { dismiss() }
        binding.dragLayout.setDismissCallback { dismiss() }
        binding.exportAnnotationTxt.click {
            exportAnnotations(ExportType.TXT)
        }
        binding.exportAnnotationMd.click {
            exportAnnotations(ExportType.MARKDOWN)
        }
    }

}
