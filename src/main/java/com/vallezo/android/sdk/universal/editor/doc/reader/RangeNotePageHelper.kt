/*
 * Loads a note page's shapes for range mode by the position range of its virtual page rather than
 * by page, and gives every page one shared point id.
 */
package com.vallezo.android.sdk.universal.editor.doc.reader

import com.vallezo.android.sdk.note.common.document.helper.NotePageHelper
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.db.loadRangeShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.universal.editor.doc.ReaderDocPolicy

// doc for range mode.
class RangeNotePageHelper(private val readerDocPolicy: ReaderDocPolicy) : NotePageHelper() {

    /**
     * Every page id maps to the same point id.
     */
    override fun pointUniqueId(pageUniqueId: String): String {
        return TMP_RANGE_POINT_UNIQUE_ID
    }

    override fun loadShapeList(notePage: NotePage): List<ShapeModel> {
        // range note display in range point.
        val virtualPageInfo = readerDocPolicy.getVirtualPage(notePage.pageUniqueId)?.run {
            // No virtual page, config or page range yields an empty shape list.
            config?.pageRange
        } ?: return emptyList()
        // The query spans the range's start and end positions, turned to strings, within this
        // document.
        return notePage.providerHolder.noteShapeProvider.loadShapeList(
            loadRangeShapeListQuery(
                notePage.documentUniqueId,
                virtualPageInfo.startPosition.asString(),
                virtualPageInfo.endPosition.asString(),
                0
            )
        )
    }
}
