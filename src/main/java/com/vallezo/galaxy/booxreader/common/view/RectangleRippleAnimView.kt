/*
 * Draws a looping ripple of rounded rectangles that start at the view's edges and move inward.
 * Each onDraw pass draws every ripple, moves it inward by rippleSpeed, and drops ripples that
 * reach the center or fade out. It adds a new edge ripple once the newest one has moved past
 * rippleDensity, trims the count to rippleSize, and posts frameRunnable to redraw after
 * ANIM_FRAME_DURATION ms. onLayout sets the distance over which the alpha fades.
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

class RectangleRippleAnimView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    View(context, attrs, defStyleAttr) {
    companion object {
        const val ANIM_FRAME_DURATION: Long = 64
    }

    /**
     * step is the inset in pixels from every edge, and alpha is the paint alpha for this ripple.
     */
    inner class RoundRect(var step: Int, var alpha: Int)

    var paint = Paint()
    /**
     * Ordered newest first: index 0 has the smallest step, and the last element is the innermost
     * ripple.
     */
    private val ripples = ArrayList<RoundRect>()
    var rippleColor = getContext().getColor(R.color.primary_color_01_50)
        private set
    private var baseAlpha = Color.alpha(rippleColor)
    var rippleDensity = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_2)
        private set
    var rippleWidth = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_1_5)
        private set
    var rippleRadius = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_2)
        private set
    private var maxStep = 1f
    private var fadeAlpha = true
    /**
     * Int.MAX_VALUE means the number of ripples has no cap, and onLayout checks for it.
     */
    private var rippleSize = Int.MAX_VALUE
    var rippleSpeed = 2
    private var fillEnabled = false
    val frameRunnable = Runnable {
        invalidateView()
    }

    fun invalidateView() {
        invalidate()
    }

    init {
        readAttributes(attrs)
        setupPaint()
    }

    fun setupPaint() {
        paint.color = rippleColor
        paint.strokeWidth = rippleWidth.toFloat()
        if(fillEnabled){
            paint.style = Paint.Style.FILL
        }else{
            paint.style = Paint.Style.STROKE
        }
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        // Also seeds the list with one ripple at the edge, so each further call adds another
        // ripple.
        ripples.add(RoundRect(0, baseAlpha))
    }

    @SuppressLint("CustomViewStyleable")
    fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RectangleRippleAnimView)
        rippleColor = a.getColor(R.styleable.RectangleRippleAnimView_rippleColor, rippleColor)
        rippleDensity = a.getDimensionPixelSize(R.styleable.RectangleRippleAnimView_rippleDensity, rippleDensity)
        rippleWidth = a.getDimensionPixelSize(R.styleable.RectangleRippleAnimView_rippleWidth, rippleWidth)
        rippleRadius = a.getDimensionPixelSize(R.styleable.RectangleRippleAnimView_rippleRadius, rippleRadius)
        rippleSize = a.getInteger(R.styleable.RectangleRippleAnimView_rippleSize, rippleSize)
        rippleSpeed = a.getInteger(R.styleable.RectangleRippleAnimView_rippleSpeed, rippleSpeed)
        fillEnabled = a.getBoolean(R.styleable.RectangleRippleAnimView_rippleFill, false)
        fadeAlpha = a.getBoolean(R.styleable.RectangleRippleAnimView_rippleAlpha, false)
        baseAlpha = Color.alpha(rippleColor)
        a.recycle()
    }

    /**
     * With fading on, a ripple below the base alpha gets a thicker stroke: the factor is baseAlpha
     * / alpha, capped at twice rippleWidth. Example: base 128, alpha 32 and width 3 give a factor
     * of 4 (cap 6), so the stroke is 12.
     */
    fun updateStrokeWidth(alpha: Int) {
        if (!fadeAlpha || alpha>= baseAlpha) {
            paint.strokeWidth = rippleWidth.toFloat()
        } else {
            val scale: Float = (baseAlpha.safeDivide(
                alpha
            )).toFloat().coerceAtMost((rippleWidth * 2).toFloat())
            paint.strokeWidth = rippleWidth.toFloat() * scale
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(frameRunnable)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        val width = measuredWidth
        val height = measuredHeight
        // At half the smaller side, opposite insets meet and the rectangle collapses.
        val deviation = measuredWidth.coerceAtMost(measuredHeight)
        val iterator = ripples.iterator()
        while (iterator.hasNext()) {
            val ripple = iterator.next()
            paint.alpha = ripple.alpha
            updateStrokeWidth(ripple.alpha)
            canvas.drawRoundRect(
                ripple.step.toFloat(),
                ripple.step.toFloat(),
                (width - ripple.step).toFloat(),
                (height - ripple.step).toFloat(),
                rippleRadius.toFloat(),
                rippleRadius.toFloat(),
                paint
            )
            ripple.step += rippleSpeed
            if (ripple.step >= deviation / 2) {
                iterator.remove()
            } else if (fadeAlpha) {
                // Fades linearly over maxStep. For example, base 128, maxStep 100 and step 50 give
                // alpha 64.
                ripple.alpha = baseAlpha - (baseAlpha * (ripple.step / maxStep)).toInt()
                if (ripple.alpha <= 0) {
                    iterator.remove()
                }
            }
        }
        if (ripples.isEmpty()) {
            ripples.add(0, RoundRect(0, baseAlpha))
        } else {
            // A new ripple starts at the edge only after the newest one has moved more than
            // rippleDensity inward, which sets the spacing between ripples.
            if (ripples.first().step > rippleDensity) {
                ripples.add(0, RoundRect(0, baseAlpha))
            }
            if (ripples.size > rippleSize) {
                ripples.removeLastOrNull()
            }
        }
        // Each draw schedules the next invalidate, so the loop runs as long as the view keeps
        // drawing. onDetachedFromWindow removes the pending runnable.
        postDelayed(frameRunnable, ANIM_FRAME_DURATION)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The fade distance is half the smaller side. With a ripple cap it is cut to density times
        // cap, so ripples fade out about when the cap would drop them. Example: a 200x100 view
        // gives 50, and density 4 with cap 5 gives 20.
        maxStep = measuredWidth.coerceAtMost(measuredHeight) / 2f
        if (rippleSize != Int.MAX_VALUE) {
            maxStep = maxStep.coerceAtMost(rippleDensity.toFloat() * rippleSize)
        }
    }
}
