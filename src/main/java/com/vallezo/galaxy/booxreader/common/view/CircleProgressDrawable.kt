/*
 * Draws a circular progress ring: a full background circle in one color, with an arc on top that
 * starts at the top and sweeps clockwise in proportion to the progress. Both arcs share one
 * stroked Paint, so its color is switched between the two drawArc calls. Every setter that changes
 * a color, the width or the progress calls invalidateSelf to request a redraw.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

class CircleProgressDrawable : Drawable() {
    /**
     * Minus 90 degrees puts the start of the arc at twelve o'clock, because Canvas angles are
     * measured from three o'clock.
     */
    private val startAngle = -90f

    private var progressAngle = 0f

    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_2)
        }
    }

    private var backgroundArcColor =
        ResManager.getColor(R.color.theme_reader_primary_300)

    private var progressArcColor =
        ResManager.getColor(R.color.theme_reader_primary_500)

    override fun draw(canvas: Canvas) {
        val drawableRect = bounds

        paint.color = backgroundArcColor
        // This is half the stroke width; insetting the oval by it keeps the stroke inside the
        // bounds, e.g. 48 px bounds with a 4 px stroke give an oval from 2 to 46.
        val strokeWidth = paint.strokeWidth / 2f
        canvas.drawArc(
            drawableRect.left + strokeWidth, drawableRect.top + strokeWidth,
            drawableRect.right - strokeWidth, drawableRect.bottom - strokeWidth,
            0f, 360f, false, paint
        )

        paint.color = progressArcColor
        canvas.drawArc(
            drawableRect.left + strokeWidth, drawableRect.top + strokeWidth,
            drawableRect.right - strokeWidth, drawableRect.bottom - strokeWidth,
            startAngle, progressAngle, false, paint
        )
    }

    @Deprecated(
        message = "Deprecated in Java",
        replaceWith = ReplaceWith("PixelFormat.TRANSPARENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    fun setBackgroundArcColor(backgroundArcColor: Int) {
        this.backgroundArcColor = backgroundArcColor
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    fun setProgress(progress: Float) {
        // Maps a 0..1 fraction onto degrees, e.g. 0.25 gives a 90 degree sweep; values outside
        // that range are not clamped.
        progressAngle = 360 * progress
        invalidateSelf()
    }

    fun setProgressArcColor(progressArcColor: Int) {
        this.progressArcColor = progressArcColor
        invalidateSelf()
    }

    fun setProgressWidth(widthInPx: Float) {
        paint.strokeWidth = widthInPx
        invalidateSelf()
    }
}
