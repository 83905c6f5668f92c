/*
 * Draws rings that grow outward from the view's center, redrawing itself about every 64 ms. Each
 * onDraw draws every Circle in the shared list, widens each by rippleSpeed, and drops any that
 * reach the view radius or fade out. It adds a new innermost ring once the newest has moved
 * rippleDensity past the start radius. Attributes set color, widths, spacing, speed, ring cap,
 * fill and fading at construction. onLayout recenters and clears the rings, and detaching cancels
 * the pending redraw.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

class TransferRippleAnimView : View {

    companion object {
        /**
         * Delay in ms between frames. onDraw posts the next invalidate with it, so rings grow by
         * about rippleSpeed * 1000 / 64 px per second.
         */
        const val ANIM_FRAME_DURATION = 64L
        /**
         * Multiplier for rippleSpeed that gives fadeDistance, so the fade-in always lasts four
         * frames of growth.
         */
        const val RIPPLE_VERTEX_TIMES = 4;
    }

    private var centerX = 0f
    /**
     * Recomputed in every onLayout; a value set from outside holds only until the next layout.
     */
    var centerY = 0f
    private var paint = Paint()

    /**
     * Ordered newest first, because new rings are inserted at index 0. So first() is the innermost
     * ring and the last element is the outermost.
     */
    private val circles = ArrayList<Circle>()
    /**
     * A single Runnable instance, so removeCallbacks in onDetachedFromWindow can cancel exactly
     * the pending frame.
     */
    private val invalidateRunnable = Runnable { invalidate() }

    private var rippleColor = context.getColor(R.color.color_transfer_anima)
    /**
     * Recomputed in loadAttributes, because this initializer sees only the default color.
     */
    private var baseAlpha = Color.alpha(rippleColor)

    private var rippleDensity = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_2)
    private var rippleWidth = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_1)
    private var rippleRadius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_2)
    private var fadeDistance = 8

    private var alphaFade = true
    private var rippleFill = false

    /**
     * Maximum ring count; the MAX_VALUE default means no practical cap.
     */
    private var rippleSize = Integer.MAX_VALUE
    private var rippleSpeed = 2

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)
    /**
     * Attributes must load before initPaint, which reads the loaded color, width, fill flag and
     * radius.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(attrs)
        initPaint()
    }

    private fun initPaint() {
        paint.color = rippleColor
        paint.strokeWidth = rippleWidth.toFloat()
        if (rippleFill) {
            paint.style = Paint.Style.FILL
        } else {
            paint.style = Paint.Style.STROKE
        }
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        // Seed ring at the start radius. onLayout clears the list, and onDraw adds a new seed
        // whenever it finds the list empty.
        circles.add(Circle(rippleRadius.toFloat(), baseAlpha))
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TransferRippleAnimView
        )
        rippleColor = typedArray.getColor(
            R.styleable.TransferRippleAnimView_rippleColor,
            rippleColor
        )
        rippleDensity = typedArray.getDimensionPixelSize(
            R.styleable.TransferRippleAnimView_rippleDensity,
            rippleDensity
        )
        rippleWidth = typedArray.getDimensionPixelSize(
            R.styleable.TransferRippleAnimView_rippleWidth,
            rippleWidth
        )
        rippleRadius = typedArray.getDimensionPixelSize(
            R.styleable.TransferRippleAnimView_rippleRadius,
            rippleRadius
        )
        rippleSize = typedArray.getInteger(
            R.styleable.TransferRippleAnimView_rippleSize,
            rippleSize
        )
        rippleSpeed = typedArray.getInteger(
            R.styleable.TransferRippleAnimView_rippleSpeed,
            rippleSpeed
        )
        rippleFill = typedArray.getBoolean(R.styleable.TransferRippleAnimView_rippleFill, false)
        // Both flags fall back to false when the attribute is absent, even though alphaFade's
        // initializer is true.
        alphaFade = typedArray.getBoolean(R.styleable.TransferRippleAnimView_rippleAlpha, false)
        baseAlpha = Color.alpha(rippleColor)
        // With the default speed of 2, the fade-in spans 8 px.
        fadeDistance = rippleSpeed * RIPPLE_VERTEX_TIMES
        typedArray.recycle()
    }

    /**
     * Linear fade-in over fadeDistance past the start radius, then linear fade-out toward
     * viewRadius. With base 255, rippleRadius 4 and fadeDistance 8, width 8 gives 255 * 4 / 8 →
     * 127. With viewRadius 100, width 56 gives 255 - (255 * 44 / 88) → 128.
     */
    private fun fadeCircle(iterator: MutableIterator<Circle>, circle: Circle, viewRadius: Int) {
        if (alphaFade) {
            if (circle.width < fadeDistance + rippleRadius) {
                circle.alpha =
                    (baseAlpha * (circle.width - rippleRadius) / fadeDistance).toInt()
            } else {
                circle.alpha =
                    baseAlpha - (baseAlpha * ((circle.width - rippleRadius - fadeDistance) / (viewRadius - rippleRadius - fadeDistance))).toInt()
            }
            // Removes through the caller's iterator, which is valid because the circle is the
            // iterator's current element.
            if (circle.alpha <= 0) {
                iterator.remove()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(invalidateRunnable)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Half the larger measured side, so rings grow until they reach half the longer edge.
        val viewRadius = measuredWidth.coerceAtLeast(measuredHeight).safeDivide(2)
        val iterator = circles.iterator()
        // Drawing happens before growth, so each ring appears at its previous width and alpha.
        for ((_, circle) in iterator.withIndex()) {
            paint.alpha = circle.alpha
            canvas.drawCircle(centerX, centerY, circle.width, paint)
            circle.width += rippleSpeed
            // fadeCircle runs only for rings still inside the radius, so a ring is never removed
            // twice in one step.
            if (circle.width >= viewRadius) {
                iterator.remove()
            } else {
                fadeCircle(iterator, circle, viewRadius)
            }
        }
        // Covers both the first frame after layout and the case where every ring was removed.
        if (circles.isEmpty()) {
            circles.add(Circle(rippleRadius.toFloat(), baseAlpha))
        } else {
            val firstRadius = circles.first().width
            // For example, with rippleRadius and rippleDensity both 4 px and speed 2, the newest
            // ring reaches 6, 8 and then 10 > 8, so a ring is added every third frame.
            if (firstRadius > rippleDensity + rippleRadius) {
                if (alphaFade) {
                    // baseAlpha / 4 matches the fade-in value after one step, since base * speed /
                    // (speed * 4) = base / 4.
                    circles.add(0, Circle(rippleRadius.toFloat(), baseAlpha.safeDivide(4)))
                } else {
                    circles.add(0, Circle(rippleRadius.toFloat(), baseAlpha))
                }
            }
            // Drops at most one outermost ring per frame.
            if (circles.size > rippleSize) {
                circles.removeLastOrNull()
            }
        }
        // Schedules the next frame from inside onDraw, so the animation runs for as long as the
        // view keeps being drawn.
        postDelayed(invalidateRunnable, ANIM_FRAME_DURATION)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Midpoint of the bounds passed to onLayout.
        centerX = left / 2f + right / 2f
        centerY = top / 2f + bottom / 2f
        // Restarts the animation from a single seed ring on the next draw.
        circles.clear()
    }

    /**
     * width is the ring's drawn radius in pixels.
     */
    inner class Circle(
        var width: Float,
        var alpha: Int
    )

}
