/*
 * Draws a reader progress seek bar that paints its own track and markers around the stock thumb.
 * onDraw puts a flat background track under the superclass drawing. It then adds either a bar from
 * the origin value to the thumb or a filled bar up to the thumb, optional ticks at each whole
 * value, and a dot for a remembered earlier position. Every marker turns a value into x through
 * progressToX and is skipped or cut short inside an indicatorWidth band centred on the thumb.
 * Touches that arrive while the bar is hidden cancel any press instead of moving it.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintSeekBar
import com.vallezo.galaxy.booxreader.R

class ReaderSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TintSeekBar(context, attrs, defStyle) {

    /**
     * Shared by the track, the offset bar and the dots; each draw sets its colour first, so no
     * colour carries over between them.
     */
    private val offsetPaint: Paint by lazy { Paint() }

    /**
     * Width of the band around the thumb in which markers are suppressed; the band runs from x -
     * indicatorWidth / 2 to that start plus indicatorWidth.
     */
    private val indicatorWidth = ResManager.getDimens(R.dimen.dp_24)

    var drawStepProgress = false

    private val stepPaint: Paint by lazy {
        Paint().apply {
            color = ResManager.getColor(R.color.black_50)
        }
    }

    private val stepWidth: Int by lazy {
        ResManager.getDimens(R.dimen.dp_2)
    }

    private val progressHeight: Int by lazy {
        ResManager.getDimens(R.dimen.dp_2)
    }

    /**
     * Its colour is set again in applyThemeDrawables, so a theme change reaches this paint after
     * its lazy creation.
     */
    private val stepPaintBG: Paint by lazy {
        Paint().apply {
            color = ThemeUtils.getColorById(R.color.theme_reader_popup_background_color)
        }
    }

    /**
     * A value, not a pixel position; it is drawn only while lastProgressShown is true.
     */
    private var lastProgress = 0

    private var lastProgressShown = false

    /**
     * True draws a bar from originProgress to the thumb; false fills the track from the start up
     * to the thumb instead.
     */
    var isDrawOffsetProgress = true

    /**
     * No offset bar is drawn while this lies outside min..max.
     */
    var originProgress = 50

    private val stepRect: RectF = RectF()

    init {
        applyThemeDrawables()
    }

    /**
     * Ends a press or drag by feeding the superclass a synthetic ACTION_CANCEL and then recycling
     * it; the dot is hidden even when nothing was pressed.
     */
    private fun cancelPressState() {
        if (isPressed) {
            val event = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL,
                0f, 0f, 0
            )
            super.onTouchEvent(event)
            event.recycle()
        }
        lastProgressShown = false
        invalidate()
    }

    /**
     * The multiply comes before the integer divide. Example: width 220, both paddings 10, min 0,
     * max 100 and progress 25 give 10 + 200 * 25 / 100 = 60.
     */
    private fun progressToX(progress: Int): Int {
        // set progress bar range: [paddingStart, width - paddingEnd]
        val progressWidth = width - paddingStart - paddingEnd
        val progressRange = max - min
        val maxIndicatorX = paddingStart + (progressWidth.times((progress - min))).safeDivide(progressRange)
        return maxIndicatorX
    }


    fun hideLastProgress() {
        lastProgressShown = false
    }

    /**
     * Only stores state; the dot appears on the next redraw, which this call does not request.
     */
    fun showLastProgress(lastProgress: Int) {
        lastProgressShown = true
        this.lastProgress = lastProgress
    }


    private fun drawOffsetProgressMark(canvas: Canvas) {
        if (!isDrawOffsetProgress) {
            return
        }

        if (!(originProgress in min..max)) {
            return
        }

        // Example: a thumb at 60 with indicatorWidth 24 gives the band 48..72. An origin at x 110
        // draws 72..110, one at 30 draws 30..48, and one inside 48..72 draws nothing.
        val maxIndicatorX = progressToX(progress)
        val minIndicatorX = maxIndicatorX - indicatorWidth / 2
        val maxIndicatorXEnd = minIndicatorX + indicatorWidth
        val origX = progressToX(originProgress)
        if (origX in minIndicatorX..maxIndicatorXEnd) {
            return
        }

        offsetPaint.color = ThemeUtils.getColorById(R.color.theme_reader_color_primary)
        // The top of the track is centred in the view height and shifted down by paddingTop; every
        // marker uses this formula, so they line up.
        val y0 = ((height - progressHeight) / 2f) + paddingTop
        canvas.drawRect(
            if (maxIndicatorXEnd < origX) maxIndicatorXEnd.toFloat() else origX.toFloat(),
            y0,
            if (maxIndicatorXEnd < origX) origX.toFloat() else minIndicatorX.toFloat(),
            y0 + progressHeight,
            offsetPaint
        )
    }

    /**
     * Runs before super.onDraw so the stock progress drawable and thumb paint over it.
     */
    private fun drawBackgroundTrack(canvas: Canvas) {
        offsetPaint.color = ThemeUtils.getColorById(R.color.theme_reader_tab_color_bg)
        val y0 = ((height - progressHeight) / 2f) + paddingTop
        canvas.drawRect(
            paddingStart.toFloat(),
            y0,
            (width - paddingEnd).toFloat(),
            y0 + progressHeight,
            offsetPaint
        )
    }

    /**
     * Works only in fill mode and stops at the band start, so the bar does not run under the
     * thumb. Near min the band start can lie left of paddingStart, and coerceAtMost then gives an
     * empty rect.
     */
    private fun drawProgressTrack(canvas: Canvas) {
        if (isDrawOffsetProgress) {
            return
        }
        val maxIndicatorX = progressToX(progress)
        val minIndicatorX = maxIndicatorX - indicatorWidth / 2

        offsetPaint.color = ThemeUtils.getColorById(R.color.theme_reader_color_primary)
        val y0 = ((height - progressHeight) / 2f) + paddingTop
        canvas.drawRect(
            paddingStart.coerceAtMost(minIndicatorX).toFloat(),
            y0,
            minIndicatorX.toFloat(),
            y0 + progressHeight,
            offsetPaint
        )
    }

    private fun drawSteps(canvas: Canvas) {
        if (!drawStepProgress) {
            return
        }
        val maxIndicatorX = progressToX(progress)
        val minIndicatorX = maxIndicatorX - indicatorWidth / 2
        val maxIndicatorXEnd = minIndicatorX + indicatorWidth
        val y0 = ((height - progressHeight) / 2f) + paddingTop
        // One rect per whole value, so a large max - min costs that many rects on each frame.
        for (step in min + 1 until max) {
            val stepX = progressToX(step)
            if (stepX in minIndicatorX..maxIndicatorXEnd) {
                continue
            }

            stepRect.set(
                stepX - stepWidth / 2f,
                y0,
                stepX + stepWidth / 2f,
                y0 + progressHeight
            )
            // stepPaint is painted over a stepPaintBG fill, so the tick shows over that fill
            // rather than over the track.
            canvas.drawRect(stepRect, stepPaintBG)
            canvas.drawRect(stepRect, stepPaint)
        }
    }


    private fun drawLastProgress(canvas: Canvas) {
        if (!lastProgressShown) {
            return
        }
        val maxIndicatorX = progressToX(progress)
        val minIndicatorX = maxIndicatorX - indicatorWidth / 2
        val maxIndicatorXEnd = minIndicatorX + indicatorWidth
        // Shadows the field with the dot's x position.
        val lastProgress = progressToX(lastProgress)
        if(lastProgress in minIndicatorX..maxIndicatorXEnd){
            return
        }
        // Before the thumb, two dots are drawn at one spot, and the tab background colour painted
        // last covers the popup colour; past the thumb the dot is primary.
        if (lastProgress < minIndicatorX) {
            // outside to start
            drawIndicatorDot(canvas, lastProgress, R.color.theme_reader_popup_background_color)
            drawIndicatorDot(canvas, lastProgress, R.color.theme_reader_tab_color_bg)
        } else {
            // outside to end
            drawIndicatorDot(canvas, lastProgress, R.color.theme_reader_color_primary)
        }
    }

    /**
     * The radius is half the track height, so the dot's diameter equals progressHeight.
     */
    private fun drawIndicatorDot(canvas: Canvas, x: Int, colorResId: Int) {
        offsetPaint.color = ThemeUtils.getColorById(colorResId)
        canvas.drawCircle(
            x.toFloat(),
            ((height - progressHeight) / 2f) + paddingTop + progressHeight / 2,
            (progressHeight / 2f),
            offsetPaint
        )
    }

    /**
     * A LayerDrawable thumb gets a theme_reader_primary_300 ripple in layer 0; any other drawable
     * is set unchanged. Runs from init and from tint().
     */
    private fun applyThemeDrawables() {
        val layerThumbDrawable =
            ThemeUtils.getThemeDrawable(R.drawable.layer_reader_seekbar_thumb)
        if (layerThumbDrawable is LayerDrawable) {
            val rippleDrawable = RippleDrawable(
                ColorStateList.valueOf(
                    ThemeUtils.getColorById(R.color.theme_reader_primary_300)
                ), null, null
            )
            layerThumbDrawable.setDrawable(0, rippleDrawable)
        }
        this.thumb = layerThumbDrawable

        stepPaintBG.color =
            ThemeUtils.getColorById(R.color.theme_reader_popup_background_color)
    }


    /**
     * The background goes under the stock drawing and the markers over it, with the dot last so it
     * sits above the ticks and bars.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackgroundTrack(canvas)
        super.onDraw(canvas)
        drawOffsetProgressMark(canvas)
        drawProgressTrack(canvas)
        drawSteps(canvas)
        drawLastProgress(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // isShown is false when this view or an ancestor is not visible; the event is then
        // consumed, so a hidden bar cannot be dragged.
        if (!isShown) {
            runCatching {
                cancelPressState()
            }.exceptionOrNull()?.printStackTrace()
            return true
        }
        return super.onTouchEvent(event)
    }


    /**
     * Reapplies the custom thumb and tick background after the superclass retints.
     */
    override fun tint() {
        super.tint()
        applyThemeDrawables()
    }
}
