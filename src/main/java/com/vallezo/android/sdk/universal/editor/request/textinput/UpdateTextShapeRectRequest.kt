/*
 * Applies a new text width and height to a text shape, and is set up through chained setters
 * before it executes. When saveShape is true, execute commits the size and shifts vertical text
 * horizontally by the width change. Otherwise it also refreshes the selection and render rects
 * after a size change. Unless updateRectOnly is set, it then translates the shape so that the
 * render rect lines up with the editor rect. Both paths collapse a two-point shape so that its up
 * point matches the new text size.
 */
package com.vallezo.android.sdk.universal.editor.request.textinput

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTransformingMatrix

class UpdateTextShapeRectRequest(workBundle: WorkBundle,
                                 private val renderContext: RenderContext,
                                 private val textShape: Shape): RxBaseAppRequest(workBundle) {
    /**
     * A shape with exactly this many points is rebuilt from its down point plus the text size;
     * other point counts are left alone.
     */
    private val pointCount = 2
    private var renderRect: RectF? = null
    private var editorRect: RectF? = null
    private var textWidth: Float = 0F
    private var textHeight: Float = 0F
    private var saveShape: Boolean = false
    private var transformType: TransformType? = null
    private var updateRectOnly: Boolean = false

    override fun execute(workBundle: WorkBundle) {
        // saveShape picks the commit path; the default false takes the render-rect alignment path,
        // which needs the rect setters.
        if (saveShape) {
            resizeTextShape()
        } else {
            updateByRenderRect()
        }
    }

    private fun updateSelectionRect(renderContext: RenderContext, textShape: Shape) {
        // The shape's transforming matrix is concatenated before measuring, so the selection rect
        // reflects any translate just applied.
        textShape.postConcat(textShape.getTransformingMatrix())
        renderContext.clearSelectionRect()
        val selectionRect =  TextRenderUtil.getSelectionRect(renderContext, textShape)
        renderContext.setSelectionRect(selectionRect)
    }

    private fun resizeTextShape() {
        val shapeTextStyle = textShape.textStyle ?: return
        val originWidth = shapeTextStyle.textWidth
        // dx is positive when the text narrows. For example, a width going from 100 to 80 gives dx
        // = 20, and vertical text is then translated by +20 on x.
        val dx = originWidth - textWidth
        shapeTextStyle.textWidth = textWidth
        shapeTextStyle.textHeight = textHeight
        collapseTwoPointShape()
        if (shapeTextStyle.isVertical && dx != 0f) {
            textShape.onTranslate(dx, 0f)
            textShape.postConcat(textShape.getTransformingMatrix())
            Debug.d(UpdateTextShapeRectRequest::class.java, "update vertical position: $dx")
        }
    }

    private fun updateByRenderRect() {
        // setRenderRect must supply a non-null rect first; otherwise execute logs and returns
        // without changing the shape's size.
        if (renderRect == null) {
            Debug.e(UpdateTextShapeRectRequest::class.java, "render rect=${renderRect}, shape=${textShape}")
            return
        }

        val shapeTextStyle = textShape.textStyle ?: return
        val originWidth = shapeTextStyle.textWidth
        val originHeight = shapeTextStyle.textHeight
        val dx = originWidth - textWidth
        val dy = originHeight - textHeight
        shapeTextStyle.textWidth = textWidth
        shapeTextStyle.textHeight = textHeight
        collapseTwoPointShape()
        // The selection and render rects are recomputed only on a real size change, and renderRect
        // is replaced so the offsets below use the new geometry.
        if (dx != 0f || dy != 0f) {
            updateSelectionRect(renderContext, textShape)
            renderRect = TextRenderUtil.getRenderRect(renderContext)
        }

        if (updateRectOnly) {
            return
        }

        // editorRect must be non-null here or the call throws. The offsets are rect differences
        // passed through getMatrixInvertValue; for example, an editor left of 150 against a render
        // left of 100 gives 50 before conversion.
        val offsetX = renderContext.getMatrixInvertValue(editorRect!!.left - renderRect!!.left)
        val offsetY = renderContext.getMatrixInvertValue(editorRect!!.top - renderRect!!.top)
        if (offsetX != 0f || offsetY != 0f) {
            textShape.onTranslate(offsetX, offsetY)
            updateSelectionRect(renderContext, textShape)
        }
    }

    private fun collapseTwoPointShape() {
        val shapeTextStyle = textShape.textStyle ?: return
        // The last point is dropped and onUp gets a rebuilt up point. For example, a down point of
        // (10,20) with width 80 and height 30 gives an up point of (90,50).
        if (textShape.points.size() == pointCount) {
            val downPoint = textShape.downPoint
            val newPoints = textShape.points.points.toMutableList()
            newPoints.removeAt(pointCount - 1)
            textShape.points.points = newPoints
            val newUpPoint = TouchPoint(downPoint.x + shapeTextStyle.textWidth,
                    downPoint.y + shapeTextStyle.textHeight)
            textShape.onUp(newUpPoint, newUpPoint)
        }
    }

    /**
     * Each setter returns this so that calls can be chained before execution; execute reads only
     * the values set by then.
     */
    fun setEditorRect(editorRect: RectF?): UpdateTextShapeRectRequest {
        this.editorRect = editorRect
        return this
    }

    fun setRenderRect(renderRect: RectF?): UpdateTextShapeRectRequest {
        this.renderRect = renderRect
        return this
    }

    fun setSaveShape(saveShape: Boolean): UpdateTextShapeRectRequest {
        this.saveShape = saveShape
        return this
    }

    fun setTextHeight(textHeight: Float): UpdateTextShapeRectRequest {
        this.textHeight = textHeight
        return this
    }

    fun setTextWidth(textWidth: Float): UpdateTextShapeRectRequest {
        this.textWidth = textWidth
        return this
    }

    fun setTransformType(transformType: TransformType?): UpdateTextShapeRectRequest {
        this.transformType = transformType
        return this
    }

    fun setUpdateRectOnly(updateRectOnly: Boolean): UpdateTextShapeRectRequest {
        this.updateRectOnly = updateRectOnly
        return this
    }

}
