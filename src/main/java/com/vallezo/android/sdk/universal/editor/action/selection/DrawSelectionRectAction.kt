/*
 * Draws the selection frame around a set of shapes by registering a canvas renderer with the
 * editor's render manager, then reports the selection through a TransformChangedEvent. The setters
 * return the action so they can be chained before create() runs. They configure the lazily built
 * SelectionRectRender and the redraw flag, which onDraw and the post-emission check then read.
 * Once the main-thread observable emits, the event is posted unless shapes are still rendering or
 * a redraw was requested.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.Canvas
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createMainObservable
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.display.SelectionRectRender
import com.vallezo.android.sdk.universal.editor.events.note.TransformChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class DrawSelectionRectAction(editorBundle: EditorBundle,
                              val renderContext: RenderContext,
                              val virtualBoxInfo: BoxInfo,
                              val shapeList: List<Shape>, val invalidate:Boolean=true) : RxBaseAppAction<DrawSelectionRectAction>(editorBundle) {

    /**
     * 为true时,渲染完成后不发送TransformChangedEvent
     */
    private var redraw:Boolean=false

    /**
     * Built on first access, whether that is a configure call, onDraw or the post-emission check,
     * so every path shares one instance made from the constructor's arguments.
     */
    private val selectionRectRender by lazy { SelectionRectRender(editorBundle, renderContext, virtualBoxInfo, shapeList) }

    /**
     * 默认情况下渲染旋转手柄,需要禁用旋转手柄可传递false
     */
    fun configureSelectionRender(showRotationHandle:Boolean=true, transformAction: ShapeTransformAction=ShapeTransformAction.Undefined):DrawSelectionRectAction{
        selectionRectRender.isShowHandle=showRotationHandle
        selectionRectRender.transformAction=transformAction
        return this
    }

    override fun create(): Observable<DrawSelectionRectAction> {
        return createMainObservable {
            // The key is a fixed literal, so every instance of this action registers under the
            // same name; invalidate is handed to the render manager unchanged.
            editorBundle.renderManager().addRenderer("render_key_transform", object : RenderManager.Renderer {
                override fun onDraw(canvas: Canvas) {
                    // A missing selection rectangle clears the renderingShapes flag on every draw,
                    // whatever setRenderingShapes set earlier.
                    if (renderContext.selectionRect == null) {
                        setRenderingShapes(false)
                    }
                    renderContext.updateCanvas(canvas)
                    //note为null时不绘制旋转框
                    virtualBoxInfo.noteInfo?.apply{
                        selectionRectRender.renderNote(canvas, this)
                    }
                }
            }, invalidate)
        }.doOnNextIf({ !selectionRectRender.renderingShapes && !redraw }) {
            //未在渲染图形且未要求重绘时发送变换事件
            postEvent(true)
        }.map { this}
    }

    fun postEvent(transforming: Boolean):DrawSelectionRectAction{
        // The event carries a new SelectionRect built from the context's rectangle, with the box's
        // note render matrix attached, instead of the context's own object.
        val selectRect = SelectionRect(renderContext.selectionRect)
        selectRect.renderMatrix = virtualBoxInfo.noteRenderMatrix()
        editorBundle.postEvent(TransformChangedEvent(shapeList, selectRect, transforming))
        return this
    }
    /**
     * Once set, the flag stays true for this action, so create() will never post the transform
     * event.
     */
    fun setRedraw():DrawSelectionRectAction{
        redraw=true
        return this
    }
    /**
     * Forwards the flag to the renderer; calling it with no argument sets it true.
     */
    fun setRenderingShapes(renderingShapes:Boolean=true):DrawSelectionRectAction{
        selectionRectRender.renderingShapes=renderingShapes
        return this
    }
}
