/*
 * Holds a table-of-contents tree in which each entry keeps a native entry handle, a title, a
 * destination page and its children. The helpers add child entries and fill in unresolved pages by
 * querying NeoPdf.
 */
package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr

import java.io.Serializable

data class PdfTocEntry(
        var entryPtr: Long = 0,
        var title: String = "",
        var page: Int = PdfTocEntry.INVALID_PAGE,
        var children: MutableList<PdfTocEntry> = mutableListOf()) :
        Serializable {
    companion object {
        /**
         * Marks a destination page that has not been resolved yet.
         */
        const val INVALID_PAGE = -1

        @JvmStatic
        fun addChild(parent: PdfTocEntry, entryPtr: Long, title: String?, page: Int): PdfTocEntry {
            val targetEntry = PdfTocEntry(entryPtr, title.safelyGetStr(), page)
            parent.children.add(targetEntry)
            return targetEntry
        }

        @JvmStatic
        fun updateTocEntryDestPage(pdf: NeoPdf, entry: PdfTocEntry, recursive: Boolean) {
            // Queries only unresolved entries with a nonzero pointer, so a page that is already
            // set is kept.
            if (entry.page == INVALID_PAGE && entry.entryPtr != 0L) {
                entry.page = pdf.getTocEntryDestPage(entry)
            }
            // When recursive, descends depth-first into the children.
            if (recursive && entry.children.isNonBlank()) {
                for (child in entry.children) {
                    updateTocEntryDestPage(pdf, child, true)
                }
            }
        }
    }
}
