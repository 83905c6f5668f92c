/*
 * Contract for building a PDF: create or open a document, append bitmap pages, set the table of
 * contents, save, then close; the three-argument appendPage picks the page number itself.
 */
package com.vallezo.android.sdk.neopdf.export

import android.graphics.Bitmap

import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.PdfImportContext
import com.vallezo.android.sdk.neopdf.PdfTocEntry

interface PdfExport {

    var importContextList: List<PdfImportContext>

    val pdfNative: NeoPdf

    fun appendPage(bitmaps: List<Bitmap>, pageWidth: Int, pageHeight: Int, pageNumber: Int)
    fun appendPage(bitmaps: List<Bitmap>, pageWidth: Int, pageHeight: Int)
    fun close()
    fun create(path: String, args: PdfCreateArgs)
    fun open(path: String, password: String = "")
    fun pageCount(): Int
    fun save(path: String)
    fun setTocEntry(tocEntries: List<PdfTocEntry>)
}
