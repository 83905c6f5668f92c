/*
 * Deletes an excerpt shape through the note and then repaints and refreshes each visible page box
 * that the shape touched. After that, it removes the shape's reference shapes when the note
 * reports deleting this same shape. ResultEventConsumer stores the request's first result in
 * resultEvent. deleteReferenceShapesIfNeeded reads that value, and postResultEvent posts it at the
 * end of the chain. The small nested Function and Consumer classes are the operators the Rx chain
 * passes to flatMap, map and doOnNext.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.DeleteExcerptListRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoList
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DeleteExcerptAction(editorBundle: EditorBundle, private val hitTestShape: Shape): RxBaseAppAction<DeleteExcerptAction>(editorBundle) {

    /**
     * Stays null until the delete request yields a result; while null, no reference shapes are
     * deleted and no event is posted.
     */
    private var resultEvent: DeleteExcerptResultEvent? = null

    override fun create(): Observable<DeleteExcerptAction> {
        return Observable.just(this)
                .flatMap{ submitDeleteRequest() }
                .flatMap{ findVisibleBoxInfoList(listOf(hitTestShape)) }
                .flatMap(BoxListFlattener.instance)
                .flatMap{ boxInfo ->
                    forceRenderNoteDirtyRectToDisplay(boxInfo, hitTestShape)
                        .map(BoxInfoReturner(boxInfo))
                }
                .flatMap{ boxInfo -> updateVirtualPage(boxInfo.id) }
                .takeLastOne()
                .flatMap{ deleteReferenceShapesIfNeeded() }
                .map{ postResultEvent() }
    }

    private fun submitDeleteRequest(): Observable<DeleteExcerptListRequest> {
        val request = DeleteExcerptListRequest(editorBundle.noteBundle(), listOfNotNull(hitTestShape))
        return submitRequestToNote(request)
            .doOnNext(ResultEventConsumer(request, this))
    }

    private fun deleteReferenceShapesIfNeeded(): Observable<DeleteExcerptAction> {
        val uniqueId = resultEvent?.result?.excerptInfoBean?.uniqueId
        // Runs only when the deleted excerpt's uniqueId matches this shape and the shape carries
        // reference beans; otherwise the action is emitted unchanged.
        if (hitTestShape.shapeUniqueId == uniqueId && hitTestShape.hasReferenceShapeBeanList()) {
            return GetReferenceShapeAction(editorBundle, listOf(hitTestShape))
                .build()
                .map(ShapeListExtractor.instance)
                .flatMapIf({ shapes -> shapes.isNotEmpty() }){ shapes ->
                    DeleteShapesAction(editorBundle, shapes).apply { render=true }.build()
                }
                .map { this }

        }
        return Observable.just(this)
    }

    private fun postResultEvent(): DeleteExcerptAction {
        // Posts nothing if no result was captured.
        resultEvent?.let { editorBundle.postEvent(it) }
        return this
    }

    /**
     * Holds no state, so the single shared instance serves every action.
     */
    private class BoxListFlattener : Function<List<BoxInfo>, ObservableSource<out BoxInfo>> {

        companion object {
            val instance = BoxListFlattener()
        }

        override fun apply(t: List<BoxInfo>): ObservableSource<out BoxInfo> = Observable.fromIterable(t)

    }

    /**
     * Keeps one box per render call, because each flatMap branch must map back to its own box.
     */
    private class BoxInfoReturner(private val boxInfo: BoxInfo) : Function<Any, BoxInfo> {

        override fun apply(t: Any) = this.boxInfo

    }

    private class ShapeListExtractor : Function<GetReferenceShapeAction, List<Shape>> {

        companion object {
            val instance = ShapeListExtractor()
        }

        override fun apply(t: GetReferenceShapeAction) = t.mergeShapeList(false)

    }

    private class ResultEventConsumer(private val request: DeleteExcerptListRequest,
                                      private val action: DeleteExcerptAction) : Consumer<DeleteExcerptListRequest> {

        override fun accept(t: DeleteExcerptListRequest) = storeResultEvent(t)

        private fun storeResultEvent(it: DeleteExcerptListRequest) {
            // Only the first entry of resultMap is used; an empty map leaves resultEvent
            // unchanged.
            request.resultMap.entries.firstOrNull()?.value?.let {
                action.resultEvent = DeleteExcerptResultEvent(it)
            }
        }

    }
}
