/*
 * Draws a text annotation over document content as a highlight, underline or wavy line, with an
 * optional note icon after the last text region, and converts it to PDF highlight data. Text
 * regions come from the shape's points taken in pairs. To render, the regions are mapped through
 * the shape matrix and then the render context matrix, regions empty on screen are dropped, and a
 * drawing style is chosen from the info bean's style value. Hit testing runs the other way:
 * hitTest moves the touch back into point space, while hitTestTag tests the note icon box at the
 * last region's corner. updateShapeRect enlarges the bounds so the underline, wave and icon fit
 * inside them.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.getScaledFloat
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isEmptyOnScreen
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.NoteThemeUtils
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.note.common.shape.extension.setBottom
import com.vallezo.android.sdk.note.common.shape.graphical.LineShape
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.isVertical

class AnnotationShape : BaseShape() {

    init {
        setBottom(this, true)
    }

    override fun underContent(): Boolean {
        return true
    }

    /**
     * The inverted shape matrix moves the touch into the untransformed space of the stored points,
     * and the radius is compared in that same space; the method returns true on the first region
     * the circle touches and false when there are no regions.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val reverseShapeMatrix = shapeMatrix.invertMatrix()
        val points = floatArrayOf(x, y)
        reverseShapeMatrix.mapPoints(points)

        for (rect in getTextRegions()) {
            if (HitTestUtils.circleRectHitTest(rect, points[0], points[1], radius)) {
                return true
            }
        }
        return false
    }

    private fun isVertical() = getAnnotationInfoBean(this).isVertical()

    /**
     * Only an annotation with a non-empty note has an icon to hit. The icon box starts at the last
     * region's bottom-right corner after the shape matrix and spans the icon dimensions, for
     * example corner (100, 40) with a 20 by 20 icon gives the box (100, 40, 120, 60).
     */
    override fun hitTestTag(x: Float, y: Float, radius: Float): Boolean {
        if (getAnnotationInfoBean(this)?.note.isNullOrEmpty()) {
            return false
        }
        val textRegionList = getTextRegions()
        val lastRegionRect = textRegionList.lastOrNull() ?: return false
        val touchPoint = TouchPoint(lastRegionRect.right, lastRegionRect.bottom).apply {
            shapeMatrix?.let { mapMatrix(it) }
        }
        val regionRect = RectF(
                touchPoint.x,
                touchPoint.y,
                touchPoint.x + getNoteIconWidth(),
                touchPoint.y + getNoteIconHeight()
        )
        return HitTestUtils.circleRectHitTest(regionRect, x, y, radius)
    }

    /**
     * Returns false without drawing when the shape misses the clip rect; the note icon is drawn
     * before the regions, so where they overlap the regions are painted on top.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        val textRegionList = getTextRegions()
        drawNoteIcon(textRegionList, renderContext)
        drawTextRegions(textRegionList, renderContext)
        return true
    }

    override var type = 9

    /**
     * Returns null when there is no info bean or it has no rectangles; otherwise each rectangle is
     * mapped by the embed matrix and written as four floats.
     */
    override fun toPdfHighlight(embedShapeBean: EmbedShapeBean): PdfHighlightInfo? {
        val annotationInfoBean = getAnnotationInfoBean(this)
                ?: return null
        val rectList = annotationInfoBean.rectFList
        if (rectList.isEmpty()) {
            Debug.w(javaClass, "rectangles are empty, create pdf highlight fail.")
            return null
        }
        val matrix = embedShapeBean.getMatrix()
        val rectPoints = FloatArray(rectList.size * 4)
        rectList.forEachIndexed { index, rect ->
            val matrixRect = rect.copy().apply {
                matrix.mapRect(this)
            }
            // Layout is left, top, right, bottom per rectangle, so two rectangles fill an 8-float
            // array with the second starting at index 4.
            val rectStartIndex = index * 4
            rectPoints[rectStartIndex] = matrixRect.left
            rectPoints[rectStartIndex + 1] = matrixRect.top
            rectPoints[rectStartIndex + 2] = matrixRect.right
            rectPoints[rectStartIndex + 3] = matrixRect.bottom
        }
        return PdfHighlightInfo().apply {
            // The start position doubles as the highlight id.
            highlightId = annotationInfoBean.startPosition
            setStartPosition(annotationInfoBean.startPosition)
            setEndPosition(annotationInfoBean.endPosition)
            setNote(annotationInfoBean.note)
            setQuadPoints(rectPoints)
            setStyle(annotationInfoBean.style)
            setVertical(annotationInfoBean.isVertical())
            setColor(annotationInfoBean.color)
            setExtraAttr("")
            setLinkType(0)
        }
    }

    /**
     * PDF shape export reuses the line shape conversion.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return LineShape.createPdfShape(embedShapeBean)
    }

    /**
     * originRect is the bounds of the raw points; boundingRect adds room below for the underline
     * offset plus wave peak and the icon height, and to the right for the icon width, before the
     * shape matrix maps it. For example, point bounds (0, 0, 100, 20), offset 2, peak 3 and a 16
     * by 16 icon give (0, 0, 116, 41) before mapping.
     */
    override fun updateShapeRect() {
        originRect = pointsBoundingRect
        boundingRect = originRect.copy().apply {
            bottom += getUnderlineOffset() + getWavyPeak()
            bottom += getNoteIconHeight()
            right += getNoteIconWidth()
        }
        shapeMatrix?.let {
            it.mapRect(boundingRect)
        }
    }

    // Points are stored in pairs: top-left followed by bottom-right of each text region.
    private fun getTextRegions(): List<RectF> {
        val result = mutableListOf<RectF>()
        val points = points.points
        var index = 0
        while (index < points.size) {
            val leftTop = points[index++]
            // A trailing point with no partner ends the loop, so five points give two rectangles.
            val rightBottom = points.getOrNull(index++) ?: break
            result.add(RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y))
        }
        return result
    }

    /**
     * Falls back to the shape's stroke color when there is no info bean.
     */
    private fun getAnnotationColor() = getAnnotationInfoBean(this)?.color ?: strokeColor

    /**
     * Style 1 draws an underline and 3 a wavy line; 0, a missing bean and any other value,
     * including 2, draw a highlight.
     */
    private fun drawByStyle(annotationInfoBean: AnnotationInfoBean?, renderContext: RenderContext, rectFList: MutableList<RectF>) {
        if (annotationInfoBean == null) {
            drawHighlight(renderContext, rectFList)
            return
        }
        when (annotationInfoBean.style) {
            0 -> {
                drawHighlight(renderContext, rectFList)
            }
            1 -> {
                drawUnderline(renderContext, rectFList)
            }
            3 -> {
                drawWavyLine(renderContext, rectFList)
            }
            else -> {
                drawHighlight(renderContext, rectFList)
            }
        }
    }

    /**
     * Stroke paint for wavy lines, with round caps and a width passed through the render matrix
     * scaling.
     */
    private fun createPaint(renderContext: RenderContext): Paint {
        return Paint().apply {
            color = getAnnotationColor()
            strokeWidth = getScaledStrokeWidth(renderContext)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Vertical text gets a wave running down the region's left edge, horizontal text one along its
     * bottom edge.
     */
    private fun createWavyPath(rect: RectF) = if (isVertical()) {
        getVerticalWavyLinePath(rect, getWavyLength(), getWavyPeak())
    } else {
        getHorizontalWavyLinePath(rect, getWavyLength(), getWavyPeak())
    }

    private fun drawTextRegions(textRegionList: List<RectF>, renderContext: RenderContext) {
        val annotationInfoBean = getAnnotationInfoBean(this)
        drawByStyle(annotationInfoBean, renderContext, getTextRegionsFiltered(textRegionList, renderContext))
    }

    /**
     * Each region is mapped into screen space, shape matrix first and render context matrix
     * second, so every drawing method below receives screen coordinates; regions that are empty on
     * screen are skipped.
     */
    private fun getTextRegionsFiltered(textRegionList: List<RectF>, renderContext: RenderContext): MutableList<RectF> {
        val toRenderRectFList = textRegionList.map {
            val outRect = it.copy()
            shapeMatrix?.let { matrix ->
                matrix.mapRect(outRect)
            }
            renderContext.matrix.mapRect(outRect)
            outRect
        }
        val rectFList = arrayListOf<RectF>()
        toRenderRectFList.forEach { rect ->
            if (!rect.isEmptyOnScreen()) {
                rectFList.add(rect)
            }
        }
        return rectFList
    }

    /**
     * The icon is anchored at the last region's bottom-right corner in screen space, drawn 4 units
     * to its right and centred on the corner by the unscaled icon height; nothing is drawn without
     * a note or a bitmap.
     */
    private fun drawNoteIcon(textRegionList: List<RectF>, renderContext: RenderContext) {
        val annotationInfoBean = getAnnotationInfoBean(this)
        if (annotationInfoBean?.note.isNullOrEmpty()) {
            return
        }
        val lastRegion = textRegionList.lastOrNull() ?: return
        val touchPoint = TouchPoint(lastRegion.right, lastRegion.bottom).apply {
            shapeMatrix?.let { mapMatrix(it) }
            mapMatrix(renderContext.matrix)
        }
        val bitmap = getNoteBitmap() ?: return
        renderContext.canvas.drawBitmap(bitmap, touchPoint.x + 4,
                touchPoint.y - getNoteIconHeight() / 2,
                BitmapUtils.createBitmapPaint())
    }

    private fun drawHighlight(renderContext: RenderContext, rectFList: MutableList<RectF>) {
        val canvas = renderContext.canvas
        val paint = Paint().apply {
            // The annotation color is ANDed with a mask color resource before filling.
            color = getAnnotationColor() and ResManager.getColor(R.color.highlight_alpha_mask)
            style = Paint.Style.FILL
            // DARKEN keeps the darker of the fill and what is already on the canvas, so dark text
            // under the fill stays dark.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
        }
        for (rect in rectFList) {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * Horizontal text gets a line below each region's bottom edge, vertical text a line left of
     * its left edge, both moved out by the underline offset scaled through the render matrix.
     */
    private fun drawUnderline(renderContext: RenderContext, rectFList: MutableList<RectF>) {
        val paint = renderContext.paint.copy().apply {
            color = getAnnotationColor()
            strokeWidth = getScaledStrokeWidth(renderContext)
        }
        val underlineOffset = getScaledUnderlineOffset(renderContext)
        val isVertical = isVertical()
        rectFList.forEach {
            if (isVertical) {
                renderContext.canvas.drawLine(it.left - underlineOffset, it.top, it.left - underlineOffset, it.bottom, paint)
            } else {
                renderContext.canvas.drawLine(it.left, it.bottom + underlineOffset, it.right, it.bottom + underlineOffset, paint)
            }
        }
    }

    /**
     * Regions arrive in screen space; each is widened by the stroke width on the wave's side,
     * mapped back with the inverted render matrix, given a wave path in that space, and the path
     * is mapped forward again, so the wave length and peak are applied in unscaled units.
     */
    private fun drawWavyLine(renderContext: RenderContext, textRegions: List<RectF>) {
        val shapeMatrix = getRenderMatrix(renderContext)
        val strokeWidth = getScaledStrokeWidth(renderContext)
        val reverseMatrix = shapeMatrix.invertMatrix()
        val paint = createPaint(renderContext)
        val canvas = renderContext.canvas
        for (region in textRegions) {
            val paintRegion = region.copy()
            if (isVertical()) {
                paintRegion.left -= strokeWidth
            } else {
                paintRegion.bottom += strokeWidth
            }
            reverseMatrix.mapRect(paintRegion)
            val path = createWavyPath(paintRegion)
            path.transform(shapeMatrix)
            canvas.drawPath(path, paint)
        }
    }

    private fun getNoteBitmap() = NoteThemeUtils.annotationNoteBitmap

    private fun getUnderlineOffset() = ResManager.getDimension(R.dimen.underline_offset)

    private fun getWavyLength() = 24f

    private fun getWavyPeak() = ResManager.getDimension(R.dimen.highlight_wavy_line_peak)

    private fun getNoteIconHeight() = ResManager.getDimension(R.dimen.annotation_note_icon_height)

    private fun getNoteIconWidth() = ResManager.getDimension(R.dimen.annotation_note_icon_width)

    private fun getScaledStrokeWidth(renderContext: RenderContext) = getRenderMatrix(renderContext).getScaledFloat(ResManager.getDimension(R.dimen.highlight_line_stroke_width))

    private fun getScaledUnderlineOffset(renderContext: RenderContext) = getRenderMatrix(renderContext).getScaledFloat(getUnderlineOffset())

    companion object {
        // Starting at the bottom-left, each wave is two quadratic arcs half a length wide, the
        // first bulging down by the peak and the second up; a trailing half wave is added when at
        // least half a length is left. For example, width 60 and length 24 give two waves covering
        // 48, then a half wave because 12 is at least 12, ending at 60.
        fun getHorizontalWavyLinePath(
                rect: RectF,
                wavyLength: Float = 24f,
                wavyPeak: Float = ResManager.getDimension(R.dimen.highlight_wavy_line_peak)
        ): Path {
            val width = rect.width()
            val wavePath = Path().apply {
                moveTo(rect.left, rect.bottom)
            }
            val waveCount = (width / wavyLength).toInt()
            for (index in 0 until waveCount) {
                wavePath.rQuadTo(wavyLength / 4, wavyPeak, wavyLength / 2, 0f)
                wavePath.rQuadTo(wavyLength / 4, -wavyPeak, wavyLength / 2, 0f)
            }
            if (width - waveCount * wavyLength >= wavyLength / 2) {
                wavePath.rQuadTo(wavyLength / 4, wavyPeak, wavyLength / 2, 0f)
            }
            return wavePath
        }

        // Same scheme running down from the top-left, with the arcs bulging right then left by the
        // peak and a trailing half wave when at least half a length of height remains.
        fun getVerticalWavyLinePath(
                rect: RectF,
                wavyLength: Float = 24f,
                wavyPeak: Float = ResManager.getDimension(R.dimen.highlight_wavy_line_peak)
        ): Path {
            val height = rect.height()
            val wavePath = Path().apply {
                moveTo(rect.left, rect.top)
            }
            val waveCount = (height / wavyLength).toInt()
            for (index in 0 until waveCount) {
                wavePath.rQuadTo(wavyPeak, wavyLength / 4, 0f, wavyLength / 2)
                wavePath.rQuadTo(-wavyPeak, wavyLength / 4, 0f, wavyLength / 2)
            }
            if (height - waveCount * wavyLength >= wavyLength / 2) {
                wavePath.rQuadTo(wavyPeak, wavyLength / 4, 0f, wavyLength / 2)
            }
            return wavePath
        }
    }
}
