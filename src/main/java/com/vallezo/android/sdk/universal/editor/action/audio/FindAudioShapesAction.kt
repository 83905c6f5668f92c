/*
 * Collects the shapes that link to any of the given audio paths across the whole document. Pages
 * that are loaded are searched in memory through the virtual policy's note pages. All other pages
 * are read from the database with a query that excludes the loaded page ids. The two lists are
 * merged with duplicates removed by `shapeUniqueId`, and the work runs on the note scheduler.
 */
package com.vallezo.android.sdk.universal.editor.action.audio

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isLinkShape

class FindAudioShapesAction(
    private val editorBundle: EditorBundle,
    private val audioPaths: List<String>
) : RxBaseAction<List<Shape>>() {

    override fun create(): Observable<List<Shape>> {
        // Emitting `Unit` and then `observeOn` moves the whole search onto the note scheduler when
        // someone subscribes.
        return Observable.just(Unit)
            .observeOn(editorBundle.noteScheduler())
            .map {
                findAllAudioShapes()
            }
    }

    // Audio shapes of pages that are not loaded, read from the database
    private fun findAudioShapesInDatabase(): List<Shape> {
        val noteDoc = editorBundle.noteBundle().noteDoc
        // The query keeps this document's shapes with fixed status and `shapeType` values whose
        // text contains "AUDIO", on pages outside the loaded set. The text match is only coarse;
        // the filter below narrows it to `audioPaths`.
        return noteDoc.loadedNotePages.map { it.pageUniqueId }.let { pageUniqueIds ->
            noteDoc.providerHolder.noteShapeProvider
                .loadShapeList(
                    CBQueryArgs()
                        .andWith(CouchUtils.equalExpression("documentUniqueId", editorBundle.docId()))
                        .andWith(CouchUtils.equalExpression("status", 0))
                        .andWith(CouchUtils.equalExpression("shapeType", 33))
                        .andWith(CouchUtils.likeExpression("text", "%AUDIO%"))
                        .andWith(CouchUtils.notInExpression("pageUniqueId", pageUniqueIds))
                )
        }.filter {
            // Null text is treated as empty before the path check.
            val shapeText = it.text ?: ""
            ShapeConvertUtils.isAudioLinkShape(shapeText, audioPaths)
        }.map {
            convertModelToShape(it)
        }
    }

    private fun findAudioShapesInVirtualPages(): List<Shape> {
        val result = mutableListOf<Shape>()
        editorBundle.workBundle.virtualPolicy.let { virtualPolicy ->
            val loadedNotePageIds = editorBundle.noteBundle().noteDoc.loadedNotePages.map { it.pageUniqueId }
            // Only virtual pages whose page id is loaded are searched here, the exact complement
            // of the database query's `notInExpression`.
            virtualPolicy.getVirtualPageList().filter {
                loadedNotePageIds.contains(it.config.pageId)
            }.forEach {
                // A virtual page with no note page is skipped.
                virtualPolicy.getNotePage(it)?.let { notePage ->
                    result.addAll(
                        notePage.shapeList.filter {
                            it.isLinkShape()
                        }.filter {
                            val shapeText = it.text ?: ""
                            ShapeConvertUtils.isAudioLinkShape(shapeText, audioPaths)
                        }
                    )
                }
            }
        }
        return result
    }

    private fun findAllAudioShapes(): List<Shape> {
        val result = mutableListOf<Shape>()
        // In-memory shapes are added first, so when the same id also comes from the database,
        // `distinctBy` keeps the in-memory instance.
        result.addAll(findAudioShapesInVirtualPages())
        result.addAll(findAudioShapesInDatabase())
        return result.distinctBy { it.shapeUniqueId }
    }

    /**
     * Builds a `Shape` from a database model using the document's provider holder.
     */
    private fun convertModelToShape(model: ShapeModel): Shape {
        val providerHolder = editorBundle.noteBundle().noteDoc.providerHolder
        return ShapeConvertUtils.shapeFromModel(
            providerHolder,
            model
        )
    }
}
