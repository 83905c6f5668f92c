/*
 * Resolves a tap on a page to an excerpt shape and its linked data. The first excerpt shape on the
 * current layer that the point hits within the radius becomes hitTestShape. The excerpt
 * collections for its unique id are then loaded, and from them the note models of their quote
 * docs, each step feeding the next. Results stay null or empty when the page, the hit or the
 * collections are missing.
 */
package com.vallezo.android.sdk.universal.editor.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.SingleTapExcerptShapeArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptCollectionListByExcerptIdRequest
import com.vallezo.android.sdk.note.request.excerpt.LoadNoteModelListByIdListRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getExcerptShapes
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getPageByUniqueId

class SingleTapExcerptShapesRequest(noteBundle: NoteBundle, var args: SingleTapExcerptShapeArgs) : BaseRxNoteRequest(noteBundle) {

    var hitTestShape: Shape? = null
    val excerptCollectionList = mutableListOf<ExcerptCollectionModel>()
    val noteModelList = mutableListOf<SyncNoteModel>()

    override fun execute(noteBundle: NoteBundle) {
        noteBundle.apply {
            // An unknown page ends the request with no results.
            val notePage = noteDoc.getPageByUniqueId(args.pageUniqueId) ?: return
            findHitTestShape(notePage)
            hitTestShape?.let { shape ->
                val excerptList = loadExcerptCollections(noteBundle, shape.shapeUniqueId)
                // Results are appended to the lists, not replaced.
                excerptCollectionList += excerptList
                // When there are no collections, the note model query is skipped.
                if (excerptCollectionList.isNotEmpty()) {
                    noteModelList += loadNoteModels(noteBundle, excerptCollectionList)
                }
            }
        }
    }

    private fun findHitTestShape(notePage: NotePage) {
        val point = args.pointInDocument
        // With overlapping shapes, the order of getExcerptShapes decides which one wins, and &&
        // skips hitTest for shapes on other layers.
        hitTestShape = notePage.getExcerptShapes().firstOrNull {
            ShapeUtils.isShapeOnCurrentLayer(notePage, it) && it.hitTest(point.x, point.y, args.hitTestRadius)
        }
    }

    private fun loadExcerptCollections(noteBundle: NoteBundle, excerptId: String): List<ExcerptCollectionModel> {
        val excerptIRequest = LoadExcerptCollectionListByExcerptIdRequest(noteBundle, excerptId)
        excerptIRequest.execute()
        return excerptIRequest.excerptCollectionList
    }

    private fun loadNoteModels(noteBundle: NoteBundle, excerptCollectionList: List<ExcerptCollectionModel>): List<SyncNoteModel> {
        // Passes one doc id per collection, including duplicates when collections share a quote
        // doc.
        val modelIdList = excerptCollectionList.map { it.quoteDocId }
        val quoteListRequest = LoadNoteModelListByIdListRequest(noteBundle, modelIdList)
        quoteListRequest.execute()
        return quoteListRequest.modelList
    }

}
