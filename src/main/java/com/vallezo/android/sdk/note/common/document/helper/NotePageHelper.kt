package com.vallezo.android.sdk.note.common.document.helper

import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel

open class NotePageHelper {
    /**
     * Loads a list of shapes from the note provider using the specified NotePage object.
     *
     * @return A list of ShapeModel objects representing the loaded shapes.
     */
    open fun loadShapeList(notePage: NotePage): List<ShapeModel> {
        // Load the shape list from the note provider using the specified document unique ID and page unique ID
        return notePage.providerHolder.noteShapeProvider.loadShapeList(
            loadShapeListQuery(
                notePage.documentUniqueId,
                notePage.pageUniqueId,
                null,
                0,
            ),
        )
    }

    /**
     * The point ID of a page is its page unique ID returned unchanged, so the two always compare
     * equal.
     */
    open fun pointUniqueId(pageUniqueId: String): String {
        return pageUniqueId
    }

}
