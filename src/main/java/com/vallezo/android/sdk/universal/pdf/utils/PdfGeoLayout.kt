/*
 * Turns drawing calls into PDF page-background shape records instead of painting; every override
 * ignores its Canvas. Each drawCircle, drawLine and drawRect call builds a PdfShapeInfo through
 * createPdfShapeInfo and passes it to pdfNative. If pdfNative is null, the shape is dropped.
 * drawDotted walks the page's dot grid and emits one circle per point. Circles and lines go
 * through submitShape, which counts them and fires callback at the threshold; rectangles go
 * straight to pdfNative and are not counted.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.genericshape.DrawOrigin
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.genericshape.PageMargins
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.PdfShapeInfo

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class PdfGeoLayout : GeoLayout() {
    var pageId: String? = null
    var pdfNative: NeoPdf? = null
        /**
         * fastjson2 skips this field when serializing and deserializing, so the native handle
         * never ends up in layout JSON.
         */
        @JSONField(serialize = false, deserialize = false)
        set(value) {
            field = value
        }
    private var pdfShapeThresholdCount: Int = 5000
    /**
     * Shapes dropped while pdfNative is null are counted as well.
     */
    var savedPdfShapeCount = 0
    var callback : (() -> Unit)? = null

    fun setPdfShapeThresholdCountCallback(
        pdfShapeThresholdCount: Int = this.pdfShapeThresholdCount,
        callback: (() -> Unit)?
    ) {
        this.pdfShapeThresholdCount = pdfShapeThresholdCount
        this.callback = callback
    }

    /**
     * Each record gets a fresh short UUID, the paint's color as both stroke and fill color, the
     * values of a new Matrix, the page id and layer "0".
     */
    fun createPdfShapeInfo(paint: Paint): PdfShapeInfo {
        return PdfShapeInfo().apply {
            id = UUIDUtils.shortUUID()
            strokeWidth = paint.strokeWidth
            color = paint.color
            fillColor = paint.color
            pageId = this@PdfGeoLayout.pageId
            matrix = Matrix().getMatrixValue()
            layerId = "0"
            extraAttr = ""
        }
    }

    override fun drawCircle(canvas: Canvas, paint: Paint, radius: Float, pts: FloatArray) {
        val pdfShapeInfo = createPdfShapeInfo(paint).apply {
            type = 5
            vertices = pts
            // Bounding box of the circle: center (10,20) with radius 2 gives (8,18,12,22).
            rect = RectF(
                pts[0] - radius,
                pts[1] - radius,
                pts[0] + radius,
                pts[1] + radius
            )
        }
        submitShape(pdfShapeInfo)
    }

    override fun drawDotted(canvas: Canvas, matrix: Matrix?, adaptiveSpacing: Boolean, useShader: Boolean) {
        // Without page margins there is no grid to lay out, so nothing is emitted.
        val pageMargins: PageMargins = properties.pageMargins ?: return
        val clipRect: RectF = pageMargins.layoutRect.copy()
        // Keeping spacing at 1 or more means the step can never be zero, which would stop the
        // loops below from advancing.
        val spacing = 1f.coerceAtLeast(pageMargins.spacing)
        val paint = Paint()
        properties.strokeAttr?.let { strokeAttr -> paint.color = loadStrokeColor(strokeAttr) }
        paint.style = Paint.Style.FILL
        val paddingLeft = properties.pageMargins?.pagePaddingRect?.left ?: 0f
        val paddingRight = properties.pageMargins?.pagePaddingRect?.right ?: 0f
        val paddingTop = properties.pageMargins?.pagePaddingRect?.top ?: 0f
        val paddingBottom = properties.pageMargins?.pagePaddingRect?.bottom ?: 0f
        val left = clipRect.left
        val top = clipRect.top
        val step: Float = if (adaptiveSpacing) {
            spaceAdaptive(
                spacing,
                clipRect.width() - paddingLeft - paddingRight
            )
        } else {
            spacing
        }
        // Without adaptive spacing or forced full fit, the leftover space is split between both
        // sides. Example: content width 103 with step 10 leaves 3, so the grid starts 1.5 in.
        val startSpaceX =
            if (adaptiveSpacing || properties.forceFullFit) 0f else (clipRect.width() - paddingLeft - paddingRight) % step / 2
        val startSpaceY =
            if (adaptiveSpacing || properties.forceFullFit) 0f else (clipRect.height() - paddingTop - paddingBottom) % step / 2
        val startX = left + (paddingLeft + startSpaceX)
        // The +1 and the rounded comparisons still draw a point that falls on the far edge despite
        // float error.
        val endX = clipRect.right - paddingRight - startSpaceX + 1
        val startY = top + (paddingTop + startSpaceY)
        val endY = clipRect.bottom - paddingBottom - startSpaceY + 1

        // ignore first row/column grid points
        var i = if (properties.ignoreFirstColumn) startX + step else startX
        i += getAlignOffsetX(clipRect, step)
        while (i.roundToInt() <= endX.roundToInt()) {
            var j = if (properties.ignoreFirstRow) startY + step else startY
            j += getAlignOffsetY(clipRect, step)
            while (j.roundToInt() <= endY.roundToInt()) {
                val drawX =
                    if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.LEFT_BOTTOM) {
                        i
                    } else {
                        // For right-side origins x is mirrored across the range, and the -1
                        // cancels the +1 on endX. With startX 10 and endX 101, i = 10 maps to 100
                        // and i = 100 maps to 10.
                        endX + startX - i - 1
                    }
                val drawY =
                    if (properties.drawOrigin == DrawOrigin.LEFT_TOP || properties.drawOrigin == DrawOrigin.RIGHT_TOP) {
                        j
                    } else {
                        endY + startY - j - 1
                    }
                val dstPts = floatArrayOf(drawX, drawY)

                matrix?.mapPoints(dstPts)
                val radius = properties.radius * matrix.getAverageScale()
                drawCircle(canvas, paint, radius, dstPts)
                j += step
            }
            i += step
        }
    }

    /**
     * Returns the spacing unchanged, so in drawDotted adaptiveSpacing only drops the centering
     * offset.
     */
    override fun spaceAdaptive(space: Float, total: Float): Float {
        return space
    }

    override fun drawLine(canvas: Canvas, paint: Paint, pts: FloatArray) {
        val pdfShapeInfo = createPdfShapeInfo(paint).apply {
            type = 1
            vertices = pts
            // The bounds span the two endpoints and are grown by the stroke width taken from the
            // paint.
            rect = RectF(pts[0], pts[1], pts[2], pts[3])
            rect?.expand(strokeWidth)
        }
        submitShape(pdfShapeInfo)
    }

    override fun drawRect(canvas: Canvas, paint: Paint, rectF: RectF) {
        val pdfShapeInfo = createPdfShapeInfo(paint).apply {
            type = 4
            vertices = floatArrayOf(rectF.left, rectF.top, rectF.right, rectF.bottom)
            rect = rectF.copy()
        }
        pdfNative?.drawPageBackgroundShape(pdfShapeInfo)
    }

    // Invokes the callback each time the threshold count of shapes has been written, then restarts counting
    private fun submitShape(pdfShapeInfo: PdfShapeInfo) {
        pdfNative?.drawPageBackgroundShape(pdfShapeInfo)
        // The pre-increment fires the callback on the threshold-th shape: with 5000, on the 5000th
        // and again after each further 5000.
        if (++savedPdfShapeCount >= pdfShapeThresholdCount) {
            callback?.invoke()
            savedPdfShapeCount = 0
        }
    }
}
