/*
 * Draws an excerpt as a dashed rectangle over its points, plus an optional indicator drawable, and
 * exports it to PDF as an image. The indicator area counts for hit tests and for the bounding
 * rect. The companion offers the same image export to other shapes, each with its own drawable.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.DashPathEffect
import android.graphics.Paint
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.getBoundingRectWithDrawable
import com.vallezo.android.sdk.note.common.shape.extension.renderDrawable
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils

class ExcerptShape : ObjectShape() {
    override var type: Int = 41

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        // A hit on the indicator drawable counts even outside the shape's own area; otherwise the
        // base test decides.
        return  HitTestUtils.hitTestShapeDrawable(x, y, radius, this, R.drawable.excerpt_indicator) || super.hitTest(x, y, radius)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // Dashes of 8 on and 8 off are set on the paint after the stroke style, so they replace
        // any path effect already on it.
        applyDashEffect(renderContext.paint)
        val rect = this.originRect.copy()
        // The rect goes through the shape matrix, then the render matrix, and is drawn in the
        // resulting coordinates.
        this.shapeMatrix?.mapRect(rect)
        renderContext.matrix.mapRect(rect)
        renderContext.canvas.drawRect(rect, renderContext.paint)
        renderIndicator(renderContext)
        return true
    }

    private fun applyDashEffect(strokePaint: Paint) {
        strokePaint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(this, embedShapeBean)
    }

    override fun updateShapeRect() {
        // originRect covers only the points, while boundingRect also includes the indicator
        // drawable before the shape matrix is applied.
        originRect = pointsBoundingRect
        boundingRect = getBoundingRectWithDrawable(R.drawable.excerpt_indicator)
        shapeMatrix?.mapRect(boundingRect)
    }

    companion object {
        /**
         * Renders the shape into a bitmap over its bounding rect, with the drawable included and
         * the indicator shown according to the bean's flag. The bitmap is stored on an image PDF
         * shape.
         */
        fun createPdfShape(shape: Shape, embedShapeBean: EmbedShapeBean, drawableId: Int = R.drawable.excerpt_indicator): PdfShapeInfo {
            val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createImageShape(), embedShapeBean)
            val renderParam = ShapeRenderUtils.RenderOptions(embedShapeBean.isShowExcerptIndicator)
            val indicatorBitmap = ShapeRenderUtils.renderShapeBitmap(shape, shape.getBoundingRectWithDrawable(drawableId), renderParam)
            pdfShape.bitmap = indicatorBitmap
            return pdfShape
        }
    }

    private fun renderIndicator(renderContext: RenderContext) {
        // The indicator is drawn only when the render context asks for it.
        if (!renderContext.showExcerptIndicator) {
            return
        }
        renderDrawable(renderContext, R.drawable.excerpt_indicator)
    }
}
