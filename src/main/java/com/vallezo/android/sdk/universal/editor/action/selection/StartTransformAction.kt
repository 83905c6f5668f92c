/*
 * Starts a shape transform, but only while the shape handler's active provider is
 * "transform_provider"; otherwise the chain emits nothing. On the main UI scheduler it resolves
 * the note page, submits a StartTransformRequest built from the shared RenderContext, box info and
 * transform bean, and refreshes the selection rectangle's visible area and rotation handle. It
 * then renders the dirty region, redraws the selection rectangle and invalidates the render
 * manager. The steps run strictly in that order because later steps read state that earlier ones
 * write into notePage and renderContext.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.localVisibleRectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.request.selection.StartTransformRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import io.reactivex.rxjava3.core.Observable

class StartTransformAction(editorBundle: EditorBundle,
                           val renderContext: RenderContext,
                           val virtualBoxInfo: BoxInfo,
                           private val startTransformBean: ShapeTransformBean) : RxBaseAppAction<StartTransformAction>(editorBundle) {

    /**
     * When true, the selection-rect draw step calls configureSelectionRender(false), and this
     * value is passed to the event posted after drawing.
     */
    var transforming = false

    /**
     * Null until ensureNotePage emits; submitTransformRequest then reads it, so a null here sends
     * a null page and null page info.
     */
    private var notePage: NotePage? = null

    private fun getShapeHandlerManager() = editorBundle.uiBundle.handlerManager.shapeHandlerManager

    private fun isTransformProviderActive() = getShapeHandlerManager().activeProvider == "transform_provider"

    override fun create(): Observable<StartTransformAction> {
        // If the filter rejects, nothing downstream runs and no value is emitted, so subscribers
        // see completion without a result.
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .filter { isTransformProviderActive() }
                .flatMap { ensureNotePage() }
                .flatMap { submitTransformRequest() }
                .doOnNext { updateSelectionRect() }
                .flatMap { renderDirtyRect() }
                .flatMap { drawSelectionRect() }
                .doOnNext{ editorBundle.renderManager().invalidate() }
                .map{ this }
    }

    private fun ensureNotePage(): Observable<NotePage> {
        return EnsureNotePageAction(editorBundle, virtualBoxInfo)
                .build()
                .doOnNext {
                    // Stored as a side effect so the following flatMap step, which takes no
                    // argument, can reach the page.
                    notePage = it
                }
    }

    private fun renderDirtyRect(): Observable<*> {
        return RenderSelectionDirtyRectToDisplayAction(editorBundle, startTransformBean, false).build()
    }

    private fun drawSelectionRect(): Observable<StartTransformAction> {
        val action = DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, startTransformBean.transformShapes, false)
        if (transforming) {
            action.configureSelectionRender(false)
        }
        // The event is posted only if the transform provider is still active when drawing
        // finishes, not just when the chain started.
        return action.build()
                .doOnNextIf({ isTransformProviderActive() }, { action.postEvent(transforming) })
                .map{ this }
    }

    private fun submitTransformRequest(): Observable<StartTransformRequest> {
        renderContext.getRenderMeasure().setPageInfo(notePage?.pageInfo)
        virtualBoxInfo.originRectFWithMargin.copy()
        startTransformBean.setLimitRect(RectF())
        return submitRequestToNote(StartTransformRequest(
                editorBundle.noteBundle(),
                renderContext,
                virtualBoxInfo,
                notePage,
                startTransformBean
        ))
    }

    private fun updateSelectionRect() {
        renderContext.selectionRect?.let {
            var visibleRect = editorBundle.editorView()?.localVisibleRectF()
            // Without an editor view, a new RectF is used so the selection rect always gets a
            // non-null visible area.
            if (visibleRect == null) {
                visibleRect = RectF()
            }
            it.visibleRect = visibleRect
            // The rotation handle is placed with the render matrix derived from the virtual box,
            // so it follows the box's current transform.
            it.updateRotationPosition(BoxInfoUtils.renderMatrix(virtualBoxInfo))
        }
    }
}
