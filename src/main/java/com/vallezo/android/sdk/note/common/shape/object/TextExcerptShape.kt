/*
 * Draws a text excerpt as one underline per text region, plus an indicator drawable at the first
 * region. The regions come from the shape's points, taken in pairs, so rendering, hit testing and
 * bounds all start from buildTextRegions. Region rectangles stay in the shape's local coordinates:
 * drawing copies each one and maps it through the shape matrix and then the render matrix, while
 * hit testing maps the touch point back through the inverted shape matrix. Line colour, stroke
 * width and underline offset are resource sizes scaled by the render matrix.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.getScaledFloat
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.base.extension.isEmptyOnScreen
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.renderDrawable
import com.vallezo.android.sdk.note.common.shape.extension.getBoundingRectWithDrawable
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.replicator.note.data.excerpt.isVertical

class TextExcerptShape : ObjectShape() {
    var shapeType = 44

    /**
     * Each region is copied before mapping, so the caller's list keeps its local coordinates;
     * rectangles that isEmptyOnScreen reports are dropped.
     */
    fun drawTextRegions(textRegionList: List<RectF>, renderContext: RenderContext) {
        val rects = textRegionList.map { rect ->
            val copyRect = rect.copy().apply {
                shapeMatrix?.mapRect(this)
                renderContext.matrix.mapRect(this)
            }
            copyRect
        }.filterNot { it.isEmptyOnScreen() }
        drawExcerptLines(renderContext, rects)
    }

    /**
     * The paint is copied so that changes to colour and width stay off the shared render paint.
     */
    fun drawExcerptLines(renderContext: RenderContext, rectList: List<RectF>) {
        val paint = renderContext.paint.copy().also {
            it.color = getExcerptColor()
            it.strokeWidth = getScaledStrokeWidth(renderContext)
        }
        val yOffset = getScaledUnderlineOffset(renderContext)
        val isVertical = getExcerptInfoBean(this).isVertical()
        // Vertical excerpts get a line to the left of the region and horizontal ones get a line
        // below it; with bottom 100 and a scaled offset of 4, the line runs along y = 104.
        rectList.forEach { rect ->
            if (isVertical) {
                val verticalX = rect.left - yOffset
                renderContext.canvas.drawLine(verticalX, rect.top, verticalX, rect.bottom, paint)
            } else {
                val horizontalY = rect.bottom + yOffset
                renderContext.canvas.drawLine(rect.left, horizontalY, rect.right, horizontalY, paint)
            }
        }
    }

    /**
     * Uses the excerpt info colour when there is one, otherwise the shape's stroke colour.
     */
    fun getExcerptColor() = getExcerptInfoBean(this)?.color ?: strokeColor

    fun getScaledStrokeWidth(renderContext: RenderContext): Float {
        return getScaledFloat(getRenderMatrix(renderContext), ResManager.getDimension(R.dimen.highlight_line_stroke_width))
    }

    fun getUnderlineOffset() = ResManager.getDimension(R.dimen.underline_offset)

    fun getScaledUnderlineOffset(renderContext: RenderContext): Float {
        return getScaledFloat(getRenderMatrix(renderContext), getUnderlineOffset())
    }

    fun renderExcerptIndicator(renderContext: RenderContext, rect: RectF?) {
        if (rect == null) {
            return
        }
        if (!renderContext.showExcerptIndicator) {
            return
        }
        renderDrawable(renderContext, R.drawable.excerpt_indicator, rect)
    }

    /**
     * The touch point is moved into local space because the region rectangles are never mapped by
     * the shape matrix.
     */
    fun hitTestExcerptRects(x: Float, y: Float, radius: Float): Boolean {
        val matrix = shapeMatrix.invertMatrix()
        val point = floatArrayOf(x, y)
        matrix.mapPoints(point)
        return buildTextRegions().any { rect -> HitTestUtils.circleRectHitTest(rect, point[0], point[1], radius) }
    }

    // Each consecutive pair of points spans one text region rectangle.
    fun buildTextRegions(): List<RectF> {
        // Points pair up as start and end corners: with 5 points, indices 0, 2 and 4 are visited,
        // giving 2 rectangles, and the unpaired last point is ignored.
        val points = points.points
        val iRects = ArrayList<RectF>()
        for (index in (points.indices step 2)) {
            val startPoint = points[index]
            val endPoint = points.getOrNull(index + 1) ?: return iRects
            val rect = RectF(startPoint.x, startPoint.y, endPoint.x, endPoint.y)
            iRects.add(rect)
        }
        return iRects
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    /**
     * A hit on either the indicator drawable or any text region counts.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return HitTestUtils.hitTestShapeDrawable(x, y, radius, this, R.drawable.excerpt_indicator) || hitTestExcerptRects(x, y, radius)
    }

    /**
     * The stroke style is applied before the regions are drawn, and the indicator uses the first
     * region in its unmapped local coordinates; with no regions, no indicator is drawn.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        val textRegionList = buildTextRegions()
        drawTextRegions(textRegionList, renderContext)
        renderExcerptIndicator(renderContext, textRegionList.firstOrNull())
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return ExcerptShape.createPdfShape(this, embedShapeBean)
    }

    /**
     * The bounds are widened to cover the indicator drawable before being mapped into page space,
     * while originRect stays the plain bounds of the points.
     */
    override fun updateShapeRect() {
        originRect = pointsBoundingRect
        boundingRect = getBoundingRectWithDrawable(R.drawable.excerpt_indicator)
        shapeMatrix?.mapRect(boundingRect)
    }
}
