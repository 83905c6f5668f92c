/*
 * Prepares and draws the selection frame used while editing an existing rectangular excerpt shape.
 * initByShape stores the edit context, attaches a new SelectionManager built on the shared render
 * context, and sets up page info, scale and a single-shape selection rect on that context.
 * lowLatencyRender then registers a renderer under a fixed key that draws the context's transform
 * shapes through a SelectionRectRender, and clear removes that key. One lazily created
 * RenderContext is reused across calls, so each setup clears the previous selection rect before
 * installing a new one.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.RectExcerptEditContext
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.display.SelectionRectRender
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.helper.SelectionManager

class RectExcerptEditRenderer(private val editorBundle: EditorBundle) {

    var editContext: RectExcerptEditContext? = null

    /**
     * Created on first access, then shared by the selection manager, the selection rect setup and
     * the renderer.
     */
    private val renderContextLazy = lazy { (RenderContext(Paint(), Matrix())) }

    private fun createSelectionManager(context: RenderContext, virtualBoxInfo: BoxInfo): SelectionManager {
        val selectionManager = SelectionManager(editorBundle, context, virtualBoxInfo)
        // The selection rect's minimum size comes from the excerpt dimension resource.
        selectionManager.getSelectionRect().customSelectionMinSize = ResManager.getDimens(R.dimen.excerpt_rect_selection_min_size)
        return selectionManager
    }

    fun getRenderContext(): RenderContext {
        return renderContextLazy.value
    }

    private fun setupSelectionRect(editContext: RectExcerptEditContext, shape: Shape) {
        // Without a page nothing is configured, although initByShape has already attached the new
        // selection manager.
        val notePage: NotePage = editContext.notePage ?: return
        getRenderContext().getRenderMeasure().setPageInfo(notePage.pageInfo)
        // The old selection rect is cleared here, and the new one is installed at the end of the
        // apply block.
        getRenderContext().clearSelectionRect()
        getRenderContext().selectionArgs.selectionType = 2
        getRenderContext().setRenderScale(editContext.virtualBoxInfo.actualScale)
        val limitRect: RectF = editContext.virtualBoxInfo.originRectFWithMargin.copy()
        // The shape's origin rect and matrix seed the frame; a shape without a matrix gets an
        // identity Matrix.
        SelectionRect(shape.originRect.copy(), shape.shapeMatrix ?: Matrix()).apply {
            renderMatrix = getRenderContext().matrix
            if (editorBundle.getUiFeature().supportRectExcerptLimitRect()) {
                this.limitRect = limitRect
            }
            // Reads the scale after setPageInfo and setRenderScale have updated the context.
            renderScale = getRenderContext().getRenderMeasure().scale
            singleSelection = true
            getRenderContext().setSelectionRect(this)
        }
    }

    fun clear() {
        editorBundle.renderManager().removeRenderer("render_key_transform")
    }

    fun initByShape(editContext: RectExcerptEditContext, shape: Shape) {
        this.editContext = editContext
        // The manager is attached before the selection rect is set up on the same render context.
        editContext.selectionManager = createSelectionManager(getRenderContext(), editContext.virtualBoxInfo)
        setupSelectionRect(editContext, shape)
    }

    fun lowLatencyRender() {
        val editContext = editContext ?: return
        // Nothing is registered when there is no edit context or the box has no note info.
        val noteInfo = editContext.virtualBoxInfo.noteInfo ?: return
        val selectionRectRender = SelectionRectRender(editorBundle, getRenderContext(), editContext.virtualBoxInfo, editContext.transformShapes)
        selectionRectRender.renderingShapes = true
        editorBundle.renderManager().addRenderer("render_key_transform", object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                selectionRectRender.renderNote(canvas, noteInfo)
            }
        })
    }
}
