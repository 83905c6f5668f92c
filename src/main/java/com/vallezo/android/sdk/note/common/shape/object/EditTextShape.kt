package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.text.TextShapeRender
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class EditTextShape : ObjectShape() {

    // Falls back to the canvas bounds when the content rect is empty.
    private fun inVisualRect(renderContext: RenderContext): Boolean {
        val contentRect = renderContext.contentRect
        if (contentRect.isNullOrEmpty()) {
            // The fallback is written into the context's contentRect, so later checks on the same
            // context see the canvas bounds.
            contentRect.set(renderContext.canvas.transform { Rect(0, 0, it.width, it.height) })
        }
        val shapeRect = RectF(this.originRect)
        getRenderMatrix(renderContext).mapRect(shapeRect)
        return RectUtils.isIntersect(shapeRect, RectUtils.toRectF(contentRect))
    }

    override var type: Int = 16

    /**
     * Text shapes have no stroke: setting a width is ignored and the width always reads 0.
     */
    override var strokeWidth: Float
        get() = 0f
        set(width) {}

    override fun recycle() {
        super.recycle()
        TextRenderUtil.recycle(this)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        // Empty text rects are skipped before the more costly visibility check.
        if (originRect.isEmpty) {
            return false
        }
        if (!inVisualRect(renderContext)) {
            return false
        }
        return TextShapeRender(renderContext, this).render()
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createFreeTextShape(), embedShapeBean)
        // The PDF data comes from a shape rebuilt from the bean, with its rect recomputed from its
        // text style, not from this instance.
        val shape = EmbedShapeBean.toShape(embedShapeBean)
        shape.updateShapeRect()
        var textStyle = shape.textStyle
        // A default style still supplies the font size and the JSON stored below.
        if (textStyle == null) {
            textStyle = ShapeTextStyle()
        }
        // With no shape matrix, an identity matrix is used and the rect is used as is.
        val transformRect = ShapeMatrixUtils.getTransformRect(RectF(shape.originRect), shape.shapeMatrix ?: Matrix())
        pdfShape.fontcolor = embedShapeBean.strokeColor
        pdfShape.color = Color.WHITE
        pdfShape.rect = transformRect.originRectF
        pdfShape.fontSize = textStyle.textSize
        pdfShape.customAttr = embedShapeBean.extraAttr
        // The whole text style is stored as JSON in the extra attribute alongside the font size.
        pdfShape.extraAttr = JSONUtils.toJson(textStyle)
        return pdfShape
    }

    override fun updateShapeRect() {
        // Without a text style, neither originRect nor boundingRect is updated.
        val textStyle = this.textStyle ?: return
        val left = downPoint.getX()
        val top = downPoint.getY()
        if (this.textStyle != null) {
            this.textStyle = textStyle.clone()
            // The rect is resized only when both text dimensions are positive. For example,
            // downPoint (10, 20) with width 100 and height 30 gives (10, 20, 110, 50). Otherwise
            // the previous originRect is kept.
            if (textStyle.textWidth > 0 && textStyle.textHeight > 0) {
                this.originRect = RectF(left, top, left + textStyle.textWidth, top + textStyle.textHeight)
            }
            Debug.i(EditTextShape::class.java, "text shape: w=${textStyle.textWidth}, h=${textStyle.textHeight}")
        }
        boundingRect = RectF(originRect)
        this.shapeMatrix?.mapRect(boundingRect)
        Debug.i(EditTextShape::class.java, "shape rect: ${boundingRect}")
    }

}
