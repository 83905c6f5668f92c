/*
 * Loads the document's table of contents as a tree, converts it to PDF outline entries, attaches
 * them to the given export, saves the file and emits true.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.neopdf.export.PdfExport
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.toc.LoadDocTableOfContentAction
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.pdf.utils.NoteEmbedUtils

import io.reactivex.rxjava3.core.Observable

class ExportTableOfContentAction(val editorBundle: EditorBundle, val pdfExport: PdfExport) : RxBaseAction<Boolean>() {

    override fun create(): Observable<Boolean> {
        // Loading runs before observeOn, so only setTocEntry and the save run on the reader
        // scheduler; the save's Unit result is then turned into true.
        return Observable.just(this)
            .flatMap { loadToc(editorBundle) }
            .observeOn(editorBundle.readerScheduler())
            .map { pdfExport.setTocEntry(it) }
            .map { NoteEmbedUtils.saveFile(pdfExport) }
            .map(UnitToTrue)
    }

    fun loadToc(editorBundle: EditorBundle): Observable<List<PdfTocEntry>> {
        return LoadDocTableOfContentAction(editorBundle).build()
            .map(TocTreeToEntries)
    }
}
