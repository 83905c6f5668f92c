/*
 * Draws a timestamp as an optional framed background bitmap with formatted text centred over it,
 * and exports it to PDF as an image shape. updateShapeRect must run first, because it derives
 * originRect from downPoint, the text width and a fixed height, and both render and hitTest use
 * that rect. Rendering changes the shared render paint and restores only its style and text size
 * afterward.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.getMaxScale
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeTimestampUtils

import org.apache.commons.lang3.StringUtils

class TimestampShape : ObjectShape() {
    var shapeType = 38

    /**
     * The bitmap is placed half a stroke inside downPoint and is one stroke width smaller: with a
     * 100-wide rect and stroke 4, it is 96 wide and starts 2 units in. Nothing is drawn if no
     * bitmap is returned.
     */
    fun drawTimestampBackground(renderContext: RenderContext, rect: RectF) {
        val mtx = Matrix()
        mtx.postTranslate(downPoint.x + strokeWidth / 2.0f, downPoint.y + strokeWidth / 2.0f)
        mtx.postConcat(getRenderMatrix(renderContext))
        val width = rect.width() - strokeWidth
        val height = rect.height() - strokeWidth
        val background = ShapeTimestampUtils.getBackgroundBitmap(width, height) ?: return
        renderContext.canvas.drawBitmap(background, mtx, renderContext.paint)
    }

    /**
     * The text size is scaled by the largest scale of the render matrix, so text keeps its size
     * relative to the shape when zoomed.
     */
    fun drawTextByCenter(renderContext: RenderContext, rect: RectF, text: String) {
        val mtx = getRenderMatrix(renderContext)
        val paint = renderContext.paint
        paint.textSize = ResManager.getDimens(R.dimen.timestamp_name_text_size) * mtx.getMaxScale()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = strokeWidth
        paint.textAlign = Paint.Align.CENTER
        // This changes the rect that was passed in, which is why render passes a copy of
        // originRect.
        mtx.mapRect(rect)
        // The baseline is moved so the glyphs centre vertically: with ascent -30 and descent 8, it
        // sits 11 below the rect's centre.
        val baseY = (rect.centerY() - (paint.descent() + paint.ascent()) / 2).toFloat()
        renderContext.canvas.drawText(text, rect.centerX(), baseY, paint)
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    /**
     * The touch point is inverse-mapped into local space and tested against the unmapped
     * originRect.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val matrix = shapeMatrix.invertMatrix()
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        return HitTestUtils.circleRectHitTest(originRect, point[0], point[1], radius)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        // Without timestamp data, render returns false and draws nothing.
        val timeStampShapeBean = ShapeTimestampUtils.getShapeTimestampBean(this) ?: return false
        val paintStyle = renderContext.paint.style
        val textSize = renderContext.paint.textSize
        val timestampRect = RectF(originRect)
        if (!timeStampShapeBean.isNoFrame) {
            drawTimestampBackground(renderContext, timestampRect)
        }
        // This also returns false when there is no formatted string, even if a background was
        // already drawn.
        val timestampText = timeStampShapeBean.timestampBean?.formattedStr ?: return false
        //draw text in the region.
        drawTextByCenter(renderContext, timestampRect, timestampText)
        // restore paint style.
        renderContext.paint.style = paintStyle
        renderContext.paint.textSize = textSize
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createImageShape(), embedShapeBean)
        PdfShapeConvertUtils.setTimestampBitmap(pdfShape, embedShapeBean)
        return pdfShape
    }

    override fun updateShapeRect() {
        // Blank format text leaves both rects as they were.
        val formatText = ShapeTimestampUtils.getFormatStr(this)
        if (StringUtils.isBlank(formatText)) {
            return
        }
        val left = downPoint.x
        val top = downPoint.y
        val width = ShapeTimestampUtils.calculateTimestampWidth(formatText, null)
        val height = ShapeTimestampUtils.timestampHeight
        // The width comes from the formatted text and the height is a fixed value, both measured
        // from downPoint.
        originRect = RectF(left, top, left + width, top + height)
        boundingRect = RectF(originRect)
        shapeMatrix?.mapRect(boundingRect)
    }
}
