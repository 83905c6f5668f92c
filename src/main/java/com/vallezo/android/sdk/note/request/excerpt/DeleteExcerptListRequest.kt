/*
 * Deletes the excerpt shapes among the given shapes and skips every other shape type. For each
 * excerpt shape, the collections that use it as their source shape are marked removed. The shape
 * is then removed from its page and that page is saved. A DeleteExcerptResult holding the shape's
 * excerpt info and the marked collections is recorded in resultMap under that shape.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.excerpt.DeleteExcerptResult
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.extension.getExcerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class DeleteExcerptListRequest(noteBundle: NoteBundle, val shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    /**
     * Insertion order follows the input list. Non-excerpt shapes never get an entry.
     */
    val resultMap = LinkedHashMap<Shape, DeleteExcerptResult>()

    override fun execute(noteBundle: NoteBundle) {
        val excerptShapeList = mutableListOf<Shape>()
        shapeList.forEach {
            if (ShapeTypes.isExcerptShape(it)) {
                excerptShapeList.add(it)
            }
        }
        // For each shape, collections are marked before the shape leaves its page. The result is
        // built last, so the excerpt info is read from the shape after its removal.
        excerptShapeList.forEach {
            val excerptCollectionList = removeExcerptCollections(it)
            removeShapeFromPage(it)
            resultMap[it] = DeleteExcerptResult(it.getExcerptInfoBean(), excerptCollectionList)
        }
    }

    private fun removeShapeFromPage(shape: Shape) {
        val pageId = shape.pageUniqueId
        // The page is resolved from the shape's own page id and saved right after each removal, so
        // every excerpt shape triggers its own save.
        val page = NoteDocNotePage.ensureNotePage(noteBundle.noteDoc, pageId)
        page.removeShape(shape)
        NotePageSave.savePage(page)
    }

    /**
     * Returns an empty list when the shape id is empty or no collection matches. Otherwise it
     * returns exactly the models it marked removed.
     */
    private fun removeExcerptCollections(quoteShape: Shape): List<ExcerptCollectionModel> {
        val excerptCollectionList = mutableListOf<ExcerptCollectionModel>()
        val sourceId = quoteShape.shapeUniqueId
        if (sourceId.isEmpty()) {
            Debug.w(DeleteExcerptListRequest::class.java, "find excerptCollection fail, sourceId empty")
            return excerptCollectionList
        }

        // The lookup is limited to the current document and matches collections whose source shape
        // is this shape.
        val modelList = noteBundle.getExcerptCollectionProvider().loadExcerptCollectionListBySourceShapeId(noteBundle.noteDoc.documentUniqueId, sourceId)
        if (modelList.isEmpty()) {
            Debug.w(DeleteExcerptListRequest::class.java, "find excerptCollection fail, sourceId = $sourceId")
            return excerptCollectionList
        }

        excerptCollectionList.addAll(modelList)

        // Marks the collections as removed rather than deleting them
        noteBundle.getExcerptCollectionProvider().updateExcerptCollectionListRemoved(modelList)
        return modelList
    }

}
