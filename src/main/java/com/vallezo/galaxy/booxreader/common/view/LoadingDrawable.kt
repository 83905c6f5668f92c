package com.vallezo.galaxy.booxreader.common.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.vallezo.android.sdk.base.utils.MathUtils
import kotlin.math.min

/**
 * LoadingDrawable - A custom drawable that creates a spinning loading animation
 *
 * This drawable creates an animated spinning loading indicator using radial patterns
 * of small lines arranged in a circle pattern.
 *
 * Features:
 * - 8 indicators arranged in a circle
 * - Color rotation through 8 colors alternating between two hues with fading alpha
 * - Animated frame transitions every 200ms
 */
class LoadingDrawable : BaseDrawable() {

    /**
     * Number of indicators (lines) in the loading animation
     */
    val indicatorCount: Int = 8
    /**
     * Duration for each animation frame in milliseconds
     */
    val duration: Long = 200

    /**
     * Start time of the animation
     */
    val startTime: Long = System.currentTimeMillis()

    /**
     * Color palette for the loading animation (two alternating hues with fading alpha)
     */
    val colors: List<Int> = listOf(
        Color.parseColor("#FFC1B2FF"),
        Color.parseColor("#F2FFB2F3"),
        Color.parseColor("#D9C1B2FF"),
        Color.parseColor("#CCFFB2F3"),
        Color.parseColor("#B3C1B2FF"),
        Color.parseColor("#8CFFB2F3"),
        Color.parseColor("#66C1B2FF"),
        Color.parseColor("#4DFFB2F3")
    )

    /**
     * Reusable DrawArgs object to avoid frequent object allocation
     */
    val drawArgs: DrawArgs = DrawArgs()

    /**
     * Initialize the drawable with paint settings
     */
    init {
        // Anti-aliasing matters here because the bars are only 2/18 of the radius thick.
        paint.setStyle(Paint.Style.FILL_AND_STROKE)
        paint.setAntiAlias(true)
    }

    /**
     * Update the parameters of a specific indicator
     *
     * Calculates the position, rotation, color, and other properties
     * of a single indicator line based on its index.
     *
     * @param indicatorIndex The index of the indicator to update (0-7)
     */
    fun updateIndicator(indicatorIndex: Int) {
        // draw sets frameIndex to elapsed ms / 200 % 8, with elapsed clamped at 0; for example,
        // 1,650 ms gives frame 0. The colour index then shifts by one position per frame: frame 3
        // with indicator 6 gives (3 + 6) % 8 = 1. The circle fits the shorter side of the bounds.
        val rectWidth = min(bounds.width(), bounds.height()).toFloat()
        val radius = rectWidth / 2f

        // Calculate color index based on frame index and indicator index
        drawArgs.colorIndex = (drawArgs.frameIndex + indicatorIndex) % indicatorCount

        // Alternate between long and short indicators
        drawArgs.isLongIndicator = (indicatorIndex % 2) == 0

        drawArgs.radius = radius
        drawArgs.cx = bounds.centerX().toFloat()
        drawArgs.cy = bounds.centerY().toFloat()

        // Half of the indicator's thickness, relative to the radius
        val halfIndicatorWidth = radius * (1f / 18f)
        // Bars run from 8/18 of the radius out to the rim (long) or to 14/18 (short), and are 2/18
        // of the radius thick. Example: radius 45 gives a half thickness of 2.5, with bars from cx
        // + 20 to cx + 45 or to cx + 35.
        drawArgs.startX = drawArgs.cx + radius * (8f / 18f)
        drawArgs.endX = if(drawArgs.isLongIndicator){
            drawArgs.cx + radius * 1.0f
        }else{
            drawArgs.cx + radius * (14f / 18f)
        }
        drawArgs.startY = drawArgs.cy - halfIndicatorWidth
        drawArgs.endY = drawArgs.cy + halfIndicatorWidth

        drawArgs.cornerRadius = halfIndicatorWidth

        // Calculate rotation angle for this indicator (45 degrees per indicator)
        drawArgs.rotation = 45f * indicatorIndex
    }

    /**
     * Draw the loading animation on the canvas
     *
     * This method:
     * 1. Calculates the current animation frame based on elapsed time
     * 2. Updates all indicator positions and properties
     * 3. Draws each indicator with the appropriate color and rotation
     * 4. Schedules the next frame update
     *
     * @param canvas The canvas to draw on
     */
    override fun draw(canvas: Canvas) {
        // Calculate current frame index based on elapsed time
        drawArgs.frameIndex = (MathUtils.atLeast(System.currentTimeMillis() - startTime, 0L) / duration % indicatorCount).toInt()

        // Draw all indicators
        for (i in 0..<indicatorCount) {
            // Update indicator properties
            updateIndicator(i)

            // Set the color for this indicator
            paint.color = colors[drawArgs.colorIndex]

            // Save the current canvas state
            canvas.save()

            // Rotate the canvas to position the indicator correctly (negative for counter-rotation)
            canvas.rotate(-drawArgs.rotation, drawArgs.cx, drawArgs.cy)

            // Draw the indicator as a rounded rectangle
            canvas.drawRoundRect(drawArgs.startX, drawArgs.startY, drawArgs.endX, drawArgs.endY, drawArgs.radius, drawArgs.radius, paint)

            // Restore the canvas state
            canvas.restore()
        }

        // Schedule the next frame update to create animation
       invalidateSelf()
    }

    /**
     * Called when drawable bounds change
     *
     * Forces a frame update when the drawable bounds change,
     * ensuring the animation adapts to new dimensions immediately.
     *
     * @param bounds The new bounds of the drawable
     */
    override fun onBoundsChange(bounds: Rect) {
        // Recomputes the indicators for the new bounds at once. draw calls invalidateSelf after
        // every pass, so drawing repeats continuously, while the colours change only every 200 ms.
        super.onBoundsChange(bounds)
        // Force frame update when bounds change
        invalidateSelf()
    }
}
