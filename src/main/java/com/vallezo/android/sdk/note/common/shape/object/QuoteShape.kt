/*
 * An image shape that can also draw a quote indicator drawable, offset from the shape by an anchor
 * rect. The indicator appears only when the render context asks for it and the shape has a
 * non-empty excerpt collection. The bounding rect is widened to include the indicator. For PDF
 * export, the shape is rendered to a bitmap placed at the points bounding rect, transformed by the
 * embed matrix.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getDrawableRect
import com.vallezo.android.sdk.note.common.shape.extension.getQuoteIndicatorAnchorRect
import com.vallezo.android.sdk.note.common.shape.extension.renderDrawable
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils

class QuoteShape : ImageShape() {

    override var type: Int = 42

    fun renderExcerptIndicator(renderContext: RenderContext) {
        if (!renderContext.showExcerptIndicator) {
            return
        }
        val excerptList = ShapeOptions.getExcerptCollectionList(this)
        if (excerptList.isNullOrEmpty()) {
            return
        }
        // The indicator rect is originRect moved by the anchor's top-left corner; originRect
        // (0,0,20,20) with anchor left 100 and top 50 gives (100,50,120,70).
        val rect = originRect.copy()
        val anchorRect = getQuoteIndicatorAnchorRect()
        rect.offset(anchorRect.left, anchorRect.top)
        renderDrawable(renderContext, R.drawable.quote_indicator, rect)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        // The indicator is drawn after the image so it appears on top of it.
        super.render(renderContext)
        renderExcerptIndicator(renderContext)
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val matrix = embedShapeBean.matrixValues.getMatrixByValues()
        val pdfRect = RectF(pointsBoundingRect)
        // Scaling by displayScale happens before the embed matrix, so the matrix acts on the
        // display-sized rect.
        pdfRect.scaleRect(shapeCreateArgs.displayScale)
        matrix.mapRect(pdfRect)
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createImageShape(), embedShapeBean)
        pdfShapeInfo.rect = pdfRect
        // Whether the exported bitmap includes the indicator follows the embed bean's flag, not
        // the live render context.
        val renderOptions = ShapeRenderUtils.RenderOptions(embedShapeBean.isShowExcerptIndicator)
        pdfShapeInfo.bitmap = ShapeRenderUtils.renderShapeBitmap(this, renderOptions = renderOptions)
        return pdfShapeInfo
    }

    override fun updateShapeRect() {
        // originRect stays in untransformed point space. boundingRect is a separate copy that is
        // scaled by displayScale, mapped through shapeMatrix, and then joined with the indicator's
        // drawable rect so the bounds cover the indicator too.
        originRect = pointsBoundingRect
        boundingRect = RectF(originRect)
        boundingRect?.scaleRect(shapeCreateArgs.displayScale)
        boundingRect?.let { shapeMatrix?.mapRect(it) }
        val list = getDrawableRect(boundingRect, R.drawable.quote_indicator)
        boundingRect?.union(list)
    }
}
