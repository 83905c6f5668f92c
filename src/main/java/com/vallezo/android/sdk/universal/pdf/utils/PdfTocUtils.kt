/*
 * Builds PDF table-of-contents entries. It adds a child entry for each titled page and recursively
 * converts a stored tree of virtual TOC models into a PdfTocEntry tree with the same shape.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

object PdfTocUtils {

    fun addPageTocEntry(topTocEntry: PdfTocEntry, notePage: NotePage, pageIndex: Int) {
        val pageTitle = notePage.pageInfo.title
        // Pages with blank titles get no entry.
        if (pageTitle.isNotBlank()) {
            PdfTocEntry.addChild(topTocEntry, 0L, pageTitle, pageIndex)
        }
    }

    fun convertFromModel(tree: Tree<VirtualTocModel>): PdfTocEntry {
        // A node without an item throws here, and this applies at every depth of the recursion.
        val rootModel: VirtualTocModel = tree.item!!
        val rootEntry = PdfTocEntry()
        rootEntry.page = rootModel.pageIndex
        rootEntry.title = rootModel.title
        rootEntry.children.addAll(tree.children.map { child -> convertFromModel(child) })
        return rootEntry
    }
}
