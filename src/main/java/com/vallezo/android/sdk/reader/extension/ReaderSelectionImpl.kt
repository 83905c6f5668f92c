/*
 * Builds a ReaderSelectionImpl from a PDF text selection, copying the page index, rectangles and
 * text. The page range covers only the selection's page, and null text fields become empty
 * strings.
 */
package com.vallezo.android.sdk.reader.extension

import com.vallezo.android.sdk.neopdf.PdfTextSelection
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl

fun ReaderSelectionImpl.Companion.create(sel: PdfTextSelection): ReaderSelectionImpl {
    return ReaderSelectionImpl().also {
        it.pageIndex = sel.pageIndex
        it.pageRange = PageRange.createFixedPageRange(sel.pageIndex)
        // The start and end indexes become a selection range within that page.
        it.selectionRange = PageRange.createSelectionRange(sel.startIndex, sel.endIndex)
        it.rectList = sel.rectangles
        it.text = sel.text ?: ""
        it.leftText = sel.leftText ?: ""
        it.rightText = sel.rightText ?: ""
    }
}
