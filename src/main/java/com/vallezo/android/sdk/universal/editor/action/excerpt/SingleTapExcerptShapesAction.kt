/*
 * Runs a single-tap lookup for excerpt shapes and, when the tap hits one, opens excerpt editing on
 * it. create skips all of this unless the shape handler manager reports an excerpt handler.
 * Otherwise loadExcerptShapes submits a request to the note and copies its hit shape, collections
 * and note models into this action's fields, and startExcerptEdit reads those fields to build
 * StartExcerptEditArgs. Every path emits this action.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.note.common.data.shape.SingleTapExcerptShapeArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.ShapeHandlerManager
import com.vallezo.android.sdk.universal.editor.request.excerpt.SingleTapExcerptShapesRequest

import io.reactivex.rxjava3.core.Observable

class SingleTapExcerptShapesAction(editorBundle: EditorBundle,
                                   val args: SingleTapExcerptShapeArgs) : RxBaseAppAction<SingleTapExcerptShapesAction>(editorBundle) {

    /**
     * Null until loadExcerptShapes fills it; null means the tap hit no excerpt shape, so no edit
     * is started.
     */
    var hitTestShape: Shape? = null
    val excerptCollections = mutableListOf<ExcerptCollectionModel>()
    val noteModels = mutableListOf<SyncNoteModel>()

    override fun create(): Observable<SingleTapExcerptShapesAction> {
        if (!editorBundle.shapeHandlerManager().isExcerptHandler()) {
            return Observable.just(this)
        }
        return Observable.just(this)
            .flatMap {
                loadExcerptShapes()
            }
            .flatMapIf({
                // startExcerptEdit() is called while the chain is assembled, before loading runs.
                // Its map body reads hitTestShape only on emission, so it sees the loaded value.
                hitTestShape != null
            }, startExcerptEdit())
            .map { this }
    }

    private fun startExcerptEdit(): Observable<SingleTapExcerptShapesAction> {
        return Observable.just(this)
            .map<Unit> {
                // The explicit Unit type makes the lambda's value Unit even when hitTestShape is
                // null, so no null is emitted into the stream.
                hitTestShape?.let { hitTestShape ->
                    val viewportInfo = args.virtualPageBoxInfo
                    val shapeHandlerManager: ShapeHandlerManager = editorBundle.shapeHandlerManager()
                    // The excerpt provider is activated before activeHandler is read, so the edit
                    // goes to whichever handler that activation leaves active.
                    shapeHandlerManager.activeShapeProvider("excerpt_provider")
                    shapeHandlerManager.activeHandler?.startExcerptEdit(StartExcerptEditArgs(
                        viewportInfo,
                        hitTestShape,
                        excerptCollections,
                        noteModels
                    ))
                }

            }
            .map { this }
    }

    private fun loadExcerptShapes(): Observable<SingleTapExcerptShapesAction> {
        val request = SingleTapExcerptShapesRequest(
            editorBundle.noteBundle(),
            args
        )
        return submitRequestToNote(request)
            .map {
                // Results are read back from the request object after submitRequestToNote emits,
                // and the lists are appended to rather than replaced.
                hitTestShape = request.hitTestShape
                excerptCollections.addAll(request.excerptCollectionList)
                noteModels.addAll(request.noteModelList)
            }
            .map { this }
    }
}
