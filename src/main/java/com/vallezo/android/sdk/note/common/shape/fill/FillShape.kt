/*
 * A shape drawn as a set of filled rectangles derived from its points. The rectangles are cached
 * in shape-local coordinates, built lazily and rebuilt whenever onRectChanged fires. Rendering,
 * hit testing and point collection all read that cache and convert between screen and local space
 * with shapeMatrix or its inverse. A transparent shape paints with CLEAR mode, which erases what
 * lies beneath. Splitting and PDF export are handed to utility classes.
 */
package com.vallezo.android.sdk.note.common.shape.fill

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.ShapeTests
import com.vallezo.android.sdk.note.common.utils.FillShapeSplitter
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeFillUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils

class FillShape : BaseShape() {
    private var shapeType = 37
    /**
     * An empty list counts as not yet built, so points that yield no rectangles are recomputed on
     * every access.
     */
    private val fillRects = mutableListOf<RectF>()

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    override fun render(renderContext: RenderContext): Boolean {
        // Returning false tells the caller nothing was drawn because the shape lies outside the
        // clip.
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        drawFill(renderContext)
        return true
    }

    private fun drawFill(renderContext: RenderContext) {
        val paint = Paint().apply {
            // FILL_AND_STROKE grows each rectangle outward by half the stroke width.
            style = Paint.Style.FILL_AND_STROKE
            color = fillColor
            isAntiAlias = true
            strokeWidth = ShapeRenders.getRenderStrokeWidth(this@FillShape, renderContext)
            // CLEAR zeroes the destination pixels under the path instead of painting fillColor.
            xfermode = if (ShapeOptions.isTransparent(this@FillShape)) {
                PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            } else {
                null
            }
        }
        ensureUpdateFillRectList()
        val path = Path()
        val renderMatrix: Matrix = getRenderMatrix(renderContext)
        fillRects.forEach {
            // All rectangles go into one path, so one drawPath call covers them. The corner radius
            // is 1 in local units.
            path.addRoundRect(it, 1f, 1f, Path.Direction.CW)
        }
        // The path is transformed after it is built, so the corner rounding scales with the matrix
        // too.
        path.transform(renderMatrix)
        renderContext.canvas.drawPath(path, paint)
    }

    private fun updateFillRects() {
        fillRects.clear()
        fillRects.addAll(ShapeFillUtils.createFillRectF(points))
    }

    override fun containPoint(x: Float, y: Float): Boolean {
        // The cheap fast test runs first, and the full rectangle test runs only when it passes.
        if (fastHitTest(x, y, 1f)) {
            if (hitTest(x, y, 1f)) {
                return true
            }
        }
        return false
    }

    fun ensureUpdateFillRectList(): MutableList<RectF> {
        if (fillRects.isEmpty()) updateFillRects()
        return fillRects
    }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        ensureUpdateFillRectList()
        // This is a square of side 2 * radius around the point, for example 2x2 when radius is 1.
        val hitTestRect = RectF(x - radius, y - radius, x + radius, y + radius)
        // mapRect returns the bounding box of the mapped square, so under rotation the local test
        // area grows.
        shapeMatrix.invertMatrix().mapRect(hitTestRect)
        fillRects.forEach {
            if (RectF.intersects(it, hitTestRect)) {
                return true
            }
        }
        return false
    }

    override fun hitTestPoint(x1: Float, y1: Float, x2: Float, y2: Float): MutableList<TouchPoint> {
        ensureUpdateFillRectList()

        val hitPoints = mutableListOf<TouchPoint>()
        val hitTestRect = floatArrayOf(x1, y1, x2, y2)
        // The two corners are mapped as separate points and used directly as the rectangle's
        // edges.
        shapeMatrix.invertMatrix().mapPoints(hitTestRect)

        val hitTestRectF = RectF(hitTestRect[0], hitTestRect[1], hitTestRect[2], hitTestRect[3])

        fillRects.forEach {
            if (RectF.intersects(it, hitTestRectF)) {
                // Each intersecting rectangle adds its top-left corner, then its bottom-right
                // corner.
                hitPoints.add(TouchPoint(it.left, it.top))
                hitPoints.add(TouchPoint(it.right, it.bottom))
            }
        }

        // The corners go back through shapeMatrix so callers get them in the same space as x1..x2.
        hitPoints.forEach { it.applyMatrix(shapeMatrix) }
        return hitPoints
    }

    override fun onRectChanged() {
        super.onRectChanged()
        // This runs after the base update, so later reads see rectangles from the new geometry.
        updateFillRects()
    }

    @Throws(CloneNotSupportedException::class)
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return FillShapeSplitter.split(this, eraseBean)
    }

    override fun testData(): Shape {
        // Adds 100 generated points before the base class completes the test shape.
        ShapeTests.addTestPoints(this, 100)
        return super.testData()
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createStampShape(), embedShapeBean)
        PdfShapeConvertUtils.setFillBitmap(pdfShapeInfo, embedShapeBean)
        // Export reads its geometry from the shape rebuilt from embedShapeBean, not from this
        // instance.
        val shape = EmbedShapeBean.toShape(embedShapeBean)
        // A missing matrix is treated as identity.
        val transformRect = ShapeMatrixUtils.getTransformRect(RectF(shape.originRect), shape.shapeMatrix ?: Matrix())
        pdfShapeInfo.rect = transformRect.originRectF
        pdfShapeInfo.matrix = PdfShapeConvertUtils.getTransformMatrix(transformRect).getMatrixValue()
        return pdfShapeInfo
    }
}
