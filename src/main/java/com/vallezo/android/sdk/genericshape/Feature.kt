/*
 * Feature wraps an optional inner geometry and a Properties object holding stroke, fill, line
 * style and flags. It turns those properties into Paint objects for drawing. Each draw call builds
 * a fresh stroke paint and an optional fill paint, both scaled by the matrix. drawInternal then
 * hands them to the inner geometry, or to the Geometry superclass when properties.subType is set.
 * Erasing takes the same path with CLEAR blending, while the color and width setters change
 * properties in place, so they affect only paints built afterwards.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.similarWithoutAlpha
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

import java.io.IOException

open class Feature: Geometry() {
	override var type: String = "Feature"
	var id: String? = null
	open var geometry: Geometry? = null
	var properties: Properties = Properties()
	var universalShapeType: String = ""
	var version = 1

	override fun draw(canvas: Canvas, matrix: Matrix?) {
		drawInternal(canvas, matrix, loadStrokePaint(matrix), loadFillPaint(matrix))
	}

	override fun draw(renderContext: GeoRenderContext) {
		val matrix = renderContext.matrix
		drawInternal(
			renderContext.canvas,
			matrix,
			loadStrokePaint(matrix),
			loadFillPaint(matrix),
		)
	}

	@Throws(SVGParseException::class, IOException::class)
	override fun draw(drawContext: DrawContext) {
		// Does nothing when the context has no canvas.
		drawContext.canvas?.let { draw(it, drawContext.matrix) }
	}

	/**
	 * MULTIPLY blends the shape's color with the pixels already on the canvas when the shape sits
	 * under content.
	 */
	private fun createBasePaint() = Paint().apply {
		strokeCap = Paint.Cap.ROUND
		strokeJoin = Paint.Join.ROUND
		strokeMiter = 4F
		if (properties.underContent) {
			xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
		}
	}

	private fun drawInternal(canvas: Canvas, matrix: Matrix?, strokePaint: Paint, fillPaint: Paint?) {
		// With an empty subType the inner geometry draws, and nothing is drawn if there is no
		// geometry.
		if (properties.subType.isEmpty()) {
			geometry?.draw(canvas, matrix, strokePaint, fillPaint)
		} else {
			// Draw feature itself
			super.draw(canvas, matrix, strokePaint, fillPaint)
		}
	}

	/**
	 * The color is changed only while enableColor is on, and the call is ignored when there is no
	 * fillAttr.
	 */
	override fun applyFillColor(color: Int) {
		properties.fillAttr?.let {
			if (it.enableColor) {
				it.color = color
			}
		}
	}

	override fun applyStrokeColor(color: Int) {
		properties.strokeAttr?.let {
			if (it.enableColor) {
				it.color = color
			}
		}
	}

	override fun applyStrokeWidth(width: Float) {
		properties.strokeAttr?.width = width
	}

	/**
	 * Replaces the alpha byte with the clamped opacity. For example, 0xFF112233 with alpha 0.5
	 * gives 127, so the result is 0x7F112233. An alpha of 1.5 clamps to 255. Plus and bitwise or
	 * give the same bits here because the parts do not overlap.
	 */
	fun colorWithAlpha(baseColor: Int, alpha: Float): Int {
		val alphaInt = (alpha * 255).toInt().coerceAtLeast(0).coerceAtMost(255)
		val rgb = 0x00ffffff and baseColor
		return rgb + (alphaInt shl 24)
	}

	override fun enableFillColor(enable: Boolean) {
		properties.fillAttr?.enableColor = enable
	}

	override fun erase(renderContext: GeoRenderContext) {
		val matrix = renderContext.matrix
		val strokePaint = loadStrokePaint(matrix)
		// One pixel is added after matrix scaling, so the cleared band is a little wider than what
		// was drawn.
		strokePaint.strokeWidth = strokePaint.strokeWidth + 1F
		strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
		var fillPaint = loadFillPaint(matrix)
		// The fill shares CLEAR blending so the interior is cleared too, and a null fill stays
		// null.
		fillPaint = fillPaint?.apply { xfermode = strokePaint.xfermode }
		drawInternal(renderContext.canvas, matrix, strokePaint, fillPaint)
	}

	override fun getBoundingRect(): RectF {
		// For line geometries, their own rect is used only when it passes the non-empty check.
		// Otherwise the getOrElse block supplies the Geometry bounds.
		return if (geometry is BidirectionalLine || geometry is DirectionLine) {
			geometry?.getBoundingRect()?.takeIf { !it.isNullOrEmpty() }.getOrElse {
				super.getBoundingRect()
			}
		} else {
			super.getBoundingRect()
		}
	}

	/**
	 * JvmName keeps this getter from clashing with getDisplayFillColor() on the JVM.
	 */
	val displayFillColor: Int @JvmName("displayFillColorProperty") get() = getDisplayFillColor()

	/**
	 * Unlike loadFillPaint, this does not apply transformColor.
	 */
	fun getDisplayFillColor(): Int {
		val attr = properties.fillAttr ?: return Color.TRANSPARENT
		return if (!attr.enableColor || attr.color == Color.TRANSPARENT) {
			Color.TRANSPARENT
		} else {
			attr.color
		}
	}

	fun isEnableFill(): Boolean {
		val attr = properties.fillAttr ?: return false
		return attr.enableColor && attr.color != Color.TRANSPARENT
	}

	/**
	 * Checks only the flag, while isEnableFill also requires a non-transparent color.
	 */
	override fun isEnableFillColor(): Boolean {
		return properties.fillAttr?.enableColor ?: false
	}

	/**
	 * Returns null when there is no fillAttr, when the fill is disabled, or when the color is
	 * transparent. FILL_AND_STROKE covers the path's stroke width as well as its interior.
	 */
	fun loadFillPaint(matrix: Matrix?): Paint? {
		val fillAttr = properties.fillAttr ?: return null
		val fillPaint = if (!fillAttr.enableColor || fillAttr.color == Color.TRANSPARENT) {
			null
		} else {
			createBasePaint().apply {
				color = transformColor(fillAttr.color)
				style = Paint.Style.FILL_AND_STROKE
			}
		}
		return fillPaint?.apply { strokeWidth *= matrix.getAverageScale() }
	}

	override fun loadRenderPath(): Path {
		return geometry?.loadRenderPath() ?: Path()
	}

	override fun loadSelectionPoints(): List<TouchPoint> {
		return geometry?.loadSelectionPoints() ?: mutableListOf()
	}

	/**
	 * A set opacity overrides the color's own alpha, so 0.25 gives alpha 63, and the result then
	 * goes through transformColor.
	 */
	fun loadStrokeColor(strokeAttr: StrokeAttr): Int {
		var baseColor = strokeAttr.color
		strokeAttr.opacity?.let {
			baseColor = colorWithAlpha(baseColor, it.toFloat())
		}
		return transformColor(baseColor)
	}

	fun loadStrokePaint(matrix: Matrix?): Paint {
		val strokePaint = createBasePaint()
		val attr = properties.strokeAttr
		val width = attr?.width ?: 2F
		// A missing width or a width of zero or less falls back to 2.
		val width_ = width.takeIf { it > 0F }.getOrElse { 2F }
		strokePaint.strokeWidth = width_
		properties.strokeAttr?.let {
			// Without enableColor, the Paint keeps its default color and style.
			if (it.enableColor) {
				strokePaint.color = loadStrokeColor(it)
				strokePaint.style = Paint.Style.STROKE
			}
			if (!it.roundCorner) {
				strokePaint.strokeCap = Paint.Cap.SQUARE
				strokePaint.strokeJoin = Paint.Join.BEVEL
			}
		}
		properties.lineStyle?.let {
			// Each interval is the configured value plus twice the unscaled width, then scaled.
			// For example, intervals [4, 6], width 3 and scale 2 give [20, 24]. The phase is not
			// scaled.
			val first = (it.dashLineIntervals?.get(0) ?: 0F) + width_ * 2F
			val second = (it.dashLineIntervals?.get(1) ?: 0F) + width_ * 2F
			val scale = matrix.getAverageScale()
			val intervals = floatArrayOf(first * scale, second * scale)
			strokePaint.pathEffect = DashPathEffect(intervals, it.phase)
		}
		// The width is scaled last, after the dash lengths have been built from the unscaled
		// width.
		strokePaint.strokeWidth *= matrix.getAverageScale()
		return strokePaint
	}

	override fun scaleSelectionPoints(scaleX: Float, scaleY: Float) {
		geometry?.scaleSelectionPoints(scaleX, scaleY)
	}

	override var fromShapeType: Int
		get() = super.fromShapeType
		set(type) {
			geometry?.fromShapeType = type
			super.fromShapeType = type
		}

	override fun split(eraseBean: EraseBean): SplitShapeResult {
		return splitShape(eraseBean)
	}

	fun transformColor(color: Int): Int {
		// similarWithoutAlpha is applied only to colors drawn under content.
		return if (properties.underContent) {
			color.similarWithoutAlpha()
		} else {
			color
		}
	}

	override fun updateBySelectionPoints(list: List<TouchPoint>) {
		geometry?.updateBySelectionPoints(list)
	}
}
