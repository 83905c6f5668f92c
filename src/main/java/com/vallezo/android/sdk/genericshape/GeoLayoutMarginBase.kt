/*
 * Draws a margin band around a content area, then draws the content shifted into place. The
 * viewport and content rectangle are tied together through marginPercent: setting either one
 * derives the other, so setViewport or setContentRect must run before drawing. When a margin
 * exists, draw fills the band between viewport and content, then lets each margin geometry lay out
 * and draw inside its location rectangle. After that it concatenates the stored matrix and
 * translates by the pixel margin before calling drawContent. Rectangles whose matrix-mapped bounds
 * miss the canvas bounds are skipped.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Xfermode

import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.createRectanglesWithHole
import com.vallezo.android.sdk.base.extension.isNaN
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.data.MarginPercent
import com.vallezo.android.sdk.geometry.data.MarginPixel
import com.vallezo.android.sdk.geometry.data.MarginStyle
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyAndTransform
import com.vallezo.android.sdk.geometry.extension.roundToExpand

import java.io.Serializable

import kotlin.time.TimeSource

open class GeoLayoutMarginBase<T: GeoLayout> : Feature(),
    Serializable {
    @Transient
    val viewport = RectF()

    @Transient private val contentRect = RectF()

    @Transient
    private val matrix = Matrix()

    init {
        properties.subType = "MultiLayout"
    }

    private val marginPaint by lazy { Paint() }

    @Transient
    var marginPercent: MarginPercent = MarginPercent()
    var geometries: List<GeoLayoutMarginGeometry<T>> =
        emptyList()
    var adjustContentHorizontalPadding = false
    var adjustContentVerticalPadding = false

    /**
     * Converted against the content rectangle's size, not the viewport's, so it reflects whatever
     * contentRect was last set.
     */
    val marginPixel: MarginPixel
        get() = marginPercent.toMarginPixel(contentRect.width(), contentRect.height())

    fun setViewport(viewport: RectF) {
        this.viewport.set(viewport)
        this.contentRect.set(calculateContentRect(viewport, marginPercent))
    }

    fun setContentRect(contentRect: RectF) {
        this.viewport.set(calculateViewport(contentRect, marginPercent))
        this.contentRect.set(contentRect)
    }

    /**
     * Only marginPercent changes here; viewport and contentRect keep their old values until
     * setViewport or setContentRect runs again. setSpace also reaches only the geometries assigned
     * at this moment.
     */
    fun setMargin(
        marginPercent: MarginPercent,
        marginStyle: MarginStyle,
    ) {
        this.marginPercent = marginPercent
        // An existing fill is reused and re-enabled; otherwise a new FillAttr is created carrying
        // just the colour.
        properties.fillAttr?.let {
            it.color = marginStyle.color
            it.enableColor = true
        } ?: kotlin.run {
            properties.fillAttr = FillAttr().apply { color = marginStyle.color }
        }
        setSpace(marginStyle.templateSpace)
    }

    /**
     * The viewport and content rectangles are left as they were.
     */
    fun clearMargin() {
        this.marginPercent = MarginPercent()
        this.geometries = emptyList()
        this.adjustContentHorizontalPadding = false
        this.adjustContentVerticalPadding = false
    }

    fun setMatrix(matrix: Matrix) {
        this.matrix.set(matrix)
    }

    fun setXferMode(xfermode: Xfermode) {
        marginPaint.xfermode = xfermode
    }

    fun setSpace(space: Float) {
        geometries.forEach { it.setSpace(space) }
    }

    fun draw(
        canvas: Canvas,
        allowUseShader: Boolean = false,
        drawContent: (Canvas) -> Unit = {},
    ) {
        // Everything below, including the matrix concat and translate, is undone by
        // restoreToCount.
        val layerId = canvas.save()
        if (marginPercent.hasMargin()) {
            drawBackground(canvas)
            this.drawMarginTemplate(
                canvas = canvas,
                allowUseShader = allowUseShader,
                matrix = this.matrix
            )
        }
        // The content is drawn in matrix space with its origin moved to the content's top-left,
        // offset by the left and top margin in pixels.
        val targetRect = marginPixel
        canvas.concat(this.matrix)
        canvas.translate(targetRect.left, targetRect.top)
        drawContent(canvas)
        canvas.restoreToCount(layerId)
    }

    fun drawMarginTemplate(
        canvas: Canvas,
        allowUseShader: Boolean = false,
        matrix: Matrix? = null,
    ) {
        val drawContext = DrawContext(
            canvas = canvas,
            allowUseShader = allowUseShader,
            matrix = matrix
        )
        // The bounds are read before clipRect, so the visibility tests use the canvas bounds from
        // before the clip.
        val canvasBoundingRectF = canvas.boundingRectF()
        canvas.save()
        // The viewport is mapped through the same matrix, so no geometry paints outside the margin
        // area.
        canvas.clipRect(viewport.copyAndTransform(matrix))
        val targetContentRect = getAdjustedContentRect()

        // Every location key is resolved to a rectangle up front, so layouts can look up any named
        // region through the parent.
        val locationRectMap = GeoLayoutMarginLocation.entries.toMap(
            keySelector = { it.toValueString() },
            valueTransform = {
                GeoLayoutMarginLocation.buildRectForLocation(
                    it.toValueString(),
                    viewport,
                    targetContentRect
                )
            }
        )
        val parent = GeoLayoutParent(layoutMap = locationRectMap)

        val timeMark = TimeSource.Monotonic.markNow()
        geometries.forEach {
            val locationRect = it.getLocationRect(targetContentRect, viewport)
            // Geometries with no usable location rectangle are skipped entirely.
            if (locationRect.isEmpty || locationRect.isNaN()) {
                return@forEach
            }
            if (isIntersectCanvas(canvasBoundingRectF, locationRect)) {
                // Each geometry gets its own save and restore, so one geometry's canvas changes
                // don't leak into the next.
                canvas.save()
                it.draw(drawContext, parent, locationRect)
                canvas.restore()
            }
        }
        Debug.d(javaClass, "render margin template cost: ${timeMark.elapsedNow()}")
        canvas.restore()
    }

    private fun drawBackground(canvas: Canvas) {
        val fillAttr = properties.fillAttr ?: return
        if (contentRect.isEmpty || contentRect.isNaN()) {
            return
        }
        marginPaint.apply {
            isAntiAlias = false
            color = fillAttr.color
            style = Paint.Style.FILL
        }
        val canvasBoundingRectF = canvas.boundingRectF()
        // The pieces cover the viewport minus the content. Each piece is mapped through the matrix
        // in place and rounded outward, because this runs before draw concatenates the matrix.
        val rectList = createRectanglesWithHole(viewport, contentRect)
            .filter { isIntersectCanvas(canvasBoundingRectF, it) }
            .map { matrix.mapRect(it); it.roundToExpand(); it }
        rectList.forEach { canvas.drawRect(it, marginPaint) }
    }

    /**
     * The padding test is applied before mapping, yet isIntersectCanvas maps a copy itself.
     * Spacing comes only from the first child of the first geometry. Example: spacing 30 and width
     * 100 give 100 % 30 = 10 and an inset of -(30 - 10) / 2 = -10 per side, so the width becomes
     * 120, which is four spaces.
     */
    private fun getAdjustedContentRect(): RectF {
        val contentRect = contentRect.copy()
        val space = geometries.firstOrNull()?.geometries?.firstOrNull()?.geoLayout?.spacing
        if (space != null && space > 0) {
            contentRect.inset(
                if (adjustContentHorizontalPadding) {
                    -(space - contentRect.width() % space) / 2
                } else {
                    0f
                },
                if (adjustContentVerticalPadding) {
                    -(space - contentRect.height() % space) / 2
                } else {
                    0f
                }
            )
        }
        return contentRect
    }

    private fun isIntersectCanvas(
        canvasBoundingRectF: RectF,
        rectF: RectF,
    ): Boolean {
        if (canvasBoundingRectF.isEmpty) {
            // Unknown canvas bounds: treat everything as visible.
            return true
        }
        if (rectF.isEmpty) {
            return false
        }
        // The caller's rectangle is copied so mapping it doesn't alter it.
        val targetRectF = rectF.copy()
        matrix.mapRect(targetRectF)
        return RectUtils.isIntersect(canvasBoundingRectF, targetRectF)
    }

    companion object {
        fun calculateViewport(
            contentRect: RectF,
            marginPercent: MarginPercent,
        ): RectF {
            if (!marginPercent.hasMargin()) {
                // With no margin, the same instance comes back; the setters copy it with set, so
                // nothing is shared.
                return contentRect
            }
            return marginPercent.toRectFWithMargin(contentRect)
        }

        fun calculateContentRect(
            viewport: RectF,
            marginPercent: MarginPercent,
        ): RectF {
            if (!marginPercent.hasMargin()) {
                return viewport
            }
            // This inverts the margin as a fraction of content size. For example, a viewport width
            // of 120 with left and right both 0.1 gives 120 / 1.2 = 100, the content width that
            // toMarginPixel then scales.
            val widthUnit = viewport.width() / (1 + marginPercent.left + marginPercent.right)
            val heightUnit = viewport.height() / (1 + marginPercent.top + marginPercent.bottom)
            val margin = marginPercent.toMarginPixel(widthUnit, heightUnit)
            val marginRect = RectF(
                viewport.left + margin.left,
                viewport.top + margin.top,
                viewport.right - margin.right,
                viewport.bottom - margin.bottom
            )
            return marginRect
        }
    }
}
