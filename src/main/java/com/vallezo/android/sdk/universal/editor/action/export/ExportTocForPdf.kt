/*
 * Wraps a PdfExport in an observable that writes the document's table of contents into it, so it
 * can be used with flatMap once the export exists.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.neopdf.export.PdfExport
import com.vallezo.android.sdk.universal.editor.EditorBundle

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class ExportTocForPdf(private val editorBundle: EditorBundle) : Function<PdfExport, ObservableSource<Boolean>> {
    override fun apply(t: PdfExport): ObservableSource<Boolean> {
        return ExportTableOfContentAction(editorBundle, t).build()
    }
}
