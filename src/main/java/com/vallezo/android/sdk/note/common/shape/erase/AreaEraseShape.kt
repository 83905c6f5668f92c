/*
 * Erases a filled area. The shape's points are drawn as a filled path in the stroke style. Hit
 * tests use a region that is built lazily from that path and dropped whenever the shape rect is
 * updated. PDF export produces a white area-eraser shape.
 */
package com.vallezo.android.sdk.note.common.shape.erase

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Region
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils

class AreaEraseShape : BaseEraseShape() {

    // create region by path, reset it when the shape rect changes, and fast compute hit tests.
    private var region: Region? = null

    private var eraseType: Int = 20

    override var type: Int

        get() = eraseType

        set(value) {

            eraseType = value

        }

    /**
     * Builds the region on first use from the rendered path and a copy of boundingRect. If no path
     * can be rendered, it returns false and tries again on the next call.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        if (region == null) {
            val path = ShapeRenderUtils.renderShape(null, points) ?: return false
            region = ShapeRegionUtils.createRegionByPath(path, boundingRect.copy())
        }
        val currentRegion: Region = region ?: return false
        // Region works on whole pixels, so the coordinates are truncated: x = 10.9 is tested as
        // 10.
        return currentRegion.contains(x.toInt(), y.toInt())
    }

    override fun render(renderContext: RenderContext): Boolean {
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // The fill style is set after the stroke style, so the whole enclosed area is painted and
        // not only its outline.
        renderContext.paint.style = Paint.Style.FILL
        ShapeRenders.drawPath(this, renderContext)
        return true
    }

    override fun selectionRender(renderContext: RenderContext) {
        render(renderContext)
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createAreaEraserShape(), embedShapeBean)
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
        pdfShapeInfo.color = Color.WHITE
        pdfShapeInfo.fillColor = Color.WHITE
        pdfShapeInfo.strokeWidth = 0.1F
        return pdfShapeInfo
    }

    /**
     * The base update runs first, and only then is the region dropped, so the next hit test
     * rebuilds it against the new bounds.
     */
    override fun updateShapeRect() {
        super.updateShapeRect()
        region = null
    }
}
