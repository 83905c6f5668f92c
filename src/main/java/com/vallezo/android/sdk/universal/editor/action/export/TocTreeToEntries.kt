/*
 * Turns a table-of-contents tree into PDF outline entries, one for each direct child of the root.
 * The root itself is skipped, and a root with no children gives an empty list.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.pdf.utils.PdfTocUtils

import io.reactivex.rxjava3.functions.Function

object TocTreeToEntries : Function<Tree<VirtualTocModel>, List<PdfTocEntry>> {
    override fun apply(t: Tree<VirtualTocModel>): List<PdfTocEntry> {
        val list = mutableListOf<PdfTocEntry>()
        t.children.forEach {
            list.add(PdfTocUtils.convertFromModel(it))
        }
        return list
    }
}
