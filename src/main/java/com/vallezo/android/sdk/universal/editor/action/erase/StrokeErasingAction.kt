/*
 * Erases strokes on a note page and then deletes reference shapes tied to what was removed. create
 * first submits a StrokesErasingRequest to the note, folds its erase rect into the shared
 * EraseContext and writes the accumulated rect back onto the request. That request then drives
 * eraseReferenceShapes, which may look up, merge and delete related shapes, record them in the
 * request's ChangedShapeBean and widen the context's erase rect again. create maps the final
 * emission back to the action itself.
 */
package com.vallezo.android.sdk.universal.editor.action.erase

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.isOutside
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.request.erase.StrokesErasingRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToScreenRectF

class StrokeErasingAction(editorBundle: EditorBundle, val renderContext: RenderContext,
                          val eraseContext: EraseContext,
                          val eraseArgs: EraseArgs,
                          val virtualBoxInfo: BoxInfo,
                          val notePage: NotePage?) : RxBaseAppAction<StrokeErasingAction>(editorBundle) {

    val workBundle: WorkBundle = editorBundle.workBundle

    override fun create(): Observable<StrokeErasingAction> {
        return Observable.just(this)
                .flatMap { submitErasingRequest() }
                .flatMap { eraseReferenceShapes(it) }
                .map { this }
    }

    /**
     * Deletes the given shapes without rendering. On emission it adds them to changedShapeBean's
     * removed list and unions their rounded bounding rect, sized with the render context, into the
     * erase context.
     */
    fun deleteShapesAndUnionRect(changedShapeBean: ChangedShapeBean, shapes: List<Shape>): Observable<*> {
        return DeleteShapesAction(editorBundle, shapes, false)
                .apply { render = false }
                .build()
                .doOnNext(RemoveShapesConsumer<Any>(changedShapeBean, shapes))
                .doOnNext {
                    eraseContext.unionEraseRect(ShapeRectUtils.roundBoundingRectWithWidth(renderContext, shapes))
                }
    }

    fun submitErasingRequest(): Observable<StrokesErasingRequest> {
        val request = StrokesErasingRequest(workBundle, renderContext, eraseContext, eraseArgs)
            .apply { this.notePage = this@StrokeErasingAction.notePage }
        // The request's own rect is merged into the context first, and then the request is given
        // the context's combined rect. Later steps therefore read the union of all erasing so far
        // rather than only this request.
        return submitRequestToNote(request)
            .doOnNext { eraseContext.unionEraseRect(it.eraseRect) }
            .doOnNext { it.eraseRect = eraseContext.eraseRect }
    }

    /**
     * Returns early with the action itself when nothing was removed, when the request has no erase
     * rect, or when that rect mapped to screen space is not outside the visible rect of
     * virtualBoxInfo. Only otherwise are reference shapes fetched.
     */
    fun eraseReferenceShapes(request: StrokesErasingRequest): Observable<*> {
        val changedShapeBean = request.changedShapeBean
        val removeShapeList = changedShapeBean.removeShapeList
        if (removeShapeList.isNullOrEmpty()) {
            return Observable.just(this)
        }
        val eraseRect = request.eraseRect
        if (eraseRect == null) {
            return Observable.just(this)
        }
        val eraseRectInScreen = eraseRect.mapToScreenRectF(virtualBoxInfo)
        if (!eraseRectInScreen.isOutside(virtualBoxInfo.visibleRect)) {
            return Observable.just(this)
        }
        // The delete step runs only when the merged reference shape list is non-empty.
        return GetReferenceShapeAction(editorBundle, removeShapeList).build()
                .map(MergeReferenceShapesFunction.SHAPE_MERGER)
                .flatMapIf({ it.isNotEmpty() }, { deleteShapesAndUnionRect(changedShapeBean, it) })
    }

}
