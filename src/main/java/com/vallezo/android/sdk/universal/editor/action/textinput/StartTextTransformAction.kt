/*
 * Starts a transform of text shapes during text input. It first ensures a note page for the
 * virtual box, then switches to the main UI scheduler and checks which shape provider is active.
 * It then submits a start-transform request to the note, and finally hides the transformed shapes
 * and redraws the dirty area they touch. Each step runs in order inside one observable chain. If
 * the provider check fails, the chain completes without emitting, so no request is sent and no
 * shape is hidden.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.request.selection.StartTransformRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.handler.shape.ShapeHandlerManager
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setVisible

class StartTextTransformAction(editorBundle: EditorBundle,
                               val renderContext: RenderContext,
                               val virtualBoxInfo: BoxInfo,
                               val startTransformBean: ShapeTransformBean):RxBaseAppAction<StartTextTransformAction>(editorBundle) {
    override fun create(): Observable<StartTextTransformAction> {
        return Observable.just(this)
                .flatMap {
                    // The note page this emits is the page the start-transform request is later
                    // built on.
                    EnsureNotePageAction(editorBundle, virtualBoxInfo).create()
                }.observeOn(mainUIScheduler)
                .filter {
                    // only continue while the text input provider is active
                    getShapeHandlerManager().activeProvider == "text_input_provider"
                }.flatMap {
                    requestStartTransform(it)
                }.flatMap {
                    hideShapesAndRender()
                }
    }

    /**
     * Every shape in the bean is marked invisible before the redraw is requested, so the redraw
     * runs on already hidden shapes. The render result is then mapped back to this action for the
     * caller.
     */
    private fun hideShapesAndRender(): Observable<StartTextTransformAction> {
        startTransformBean.transformShapes.forEach {
            it.setVisible(false)
        }
        return forceRenderIntersectsNoteDirtyRectToDisplay(startTransformBean.transformShapes)
                .map {
                    this
                }
    }

    /**
     * Before submitting, this gives the render measure the page info and limits the transform to a
     * copy of the virtual box's rect with margin. It also turns off selection rect expansion.
     */
    private fun requestStartTransform(notePage: NotePage): Observable<StartTransformRequest> {
        renderContext.getRenderMeasure().setPageInfo(notePage.pageInfo)
        startTransformBean.setLimitRect(virtualBoxInfo.originRectFWithMargin.copy())
        startTransformBean.setExpandSelectionRect(false)
        val request = StartTransformRequest(editorBundle.noteBundle(), renderContext, virtualBoxInfo, notePage, startTransformBean)
        // The selection bitmap is not refreshed as part of this request.
        request.needUpdateSelectionBitmap = false
        return submitRequestToNote(request)
    }

    private fun getShapeHandlerManager(): ShapeHandlerManager {
        return editorBundle.uiBundle.handlerManager.shapeHandlerManager
    }
}
