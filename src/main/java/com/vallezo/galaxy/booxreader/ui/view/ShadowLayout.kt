/*
 * Draws a rounded rectangle behind a FrameLayout's children, with an optional drop shadow and
 * stroked border, shaped by four per-corner radii. The constructor reads XML attributes into
 * fields, then updatePaints turns those fields into three paints and sets padding that leaves room
 * for the shadow. onDraw paints the shadow, the fill and the border in that order inside the
 * padded bounds. Every setter and tint() rerun updatePaints before invalidate, so colors stored as
 * resource ids are resolved again each time.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R as DeviceR
import com.vallezo.android.sdk.skin.R as SdkR
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R

class ShadowLayout : FrameLayout, Tintable {
    private var shadowVisible: Boolean = false
    private var borderVisible: Boolean = false

    private var shadowDx: Float = 0f
    private var shadowDy = 0f
    /**
     * Readable from outside; changes go through setShadowRadius so the padding is recomputed.
     */
    var shadowRadius = 0f
        private set
    private var cornerRadius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var shadowColor = Color.BLACK
    private var borderColor= Color.BLACK
    /**
     * Resource id for the border color, or -1 to use the literal borderColor instead.
     */
    private var borderColorRes= -1
    private var borderWidth= ResManager.getDimension(DeviceR.dimen.dp_1)
    /**
     * Holds a color resource id, not a color; updatePaints resolves it and getFillColor returns
     * the id itself.
     */
    private var fillColor= SdkR.color.theme_background_color_01


    private val contentPaint = Paint()
    private val fillPaint = Paint()
    private val borderPaint = Paint()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes must be read before updatePaints derives padding and colors from them;
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw when it has
        // no background.
        readAttributes(attrs)
        updatePaints()
        this.setWillNotDraw(false)
    }

    /**
     * Built from the measured size minus padding, so it is empty before measuring and shrinks by
     * the shadow padding when the shadow is shown.
     */
    private fun getBoundsRect(): RectF {
        return RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            measuredWidth.toFloat() - paddingRight,
            measuredHeight.toFloat() - paddingBottom
        )
    }


    /**
     * Path.addRoundRect takes eight values, an x and y radius per corner, clockwise from top-left;
     * both radii of a corner are equal here.
     */
    private fun getCornerRadii(): FloatArray {
        return floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
    }

    private fun drawFill(canvas: Canvas) {
        val checkpoint = canvas.save()
        try {
            val path = Path()
            path.addRoundRect(getBoundsRect(), getCornerRadii(), Path.Direction.CW)
            canvas.drawPath(path, contentPaint)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    private fun drawBorder(canvas: Canvas) {
        val boundsRect = getBoundsRect()
        // Growing the rect by half the stroke width puts the stroke's inner edge on the fill's
        // edge: with a 2-pixel border the path grows 1 pixel per side and the stroke spans from
        // the fill edge to 2 pixels outside it.
        boundsRect.inset(-borderWidth / 2, -borderWidth / 2)
        val path = Path()
        path.addRoundRect(
            boundsRect,
            getCornerRadii(),
            Path.Direction.CW
        )
        canvas.drawPath(path, borderPaint)
    }

    /**
     * Fills the shape with fillPaint, whose shadow layer casts the shadow; drawFill then covers
     * the shape itself with contentPaint.
     */
    private fun drawShadow(canvas: Canvas) {
        val path = Path()
        path.addRoundRect(
            getBoundsRect(), getCornerRadii(),
            Path.Direction.CW
        )
        canvas.drawPath(path, fillPaint)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)

        shadowVisible = typedArray.getBoolean(R.styleable.ShadowLayout_showShadow, false)
        borderVisible = typedArray.getBoolean(R.styleable.ShadowLayout_showBorder, false)
        shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK)
        shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, 0F)
        shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, 0F)
        shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, 0F)
        // cornerRadius seeds all four corners; each per-corner attribute below overrides its
        // corner only when present.
        cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_cornerRadius, 0F)
        topLeftRadius = cornerRadius
        topRightRadius = cornerRadius
        bottomRightRadius = cornerRadius
        bottomLeftRadius = cornerRadius
        borderColor = typedArray.getColor(R.styleable.ShadowLayout_borderColor, Color.BLACK)
        borderColorRes = typedArray.getResourceId(R.styleable.ShadowLayout_borderColorRes, -1)
        borderWidth= typedArray.getDimension(R.styleable.ShadowLayout_borderWidth, borderWidth)
        fillColor = typedArray.getResourceId(R.styleable.ShadowLayout_fillColor, SdkR.color.theme_background_color_01)

        if (typedArray.hasValue(R.styleable.ShadowLayout_topLeftRadius)) {
            topLeftRadius =
                typedArray.getDimension(R.styleable.ShadowLayout_topLeftRadius, 0F)
        }
        if (typedArray.hasValue(R.styleable.ShadowLayout_topRightRadius)) {
            topRightRadius =
                typedArray.getDimension(R.styleable.ShadowLayout_topRightRadius, 0F)
        }
        if (typedArray.hasValue(R.styleable.ShadowLayout_bottomRightRadius)) {
            bottomRightRadius =
                typedArray.getDimension(R.styleable.ShadowLayout_bottomRightRadius, 0F)
        }

        if (typedArray.hasValue(R.styleable.ShadowLayout_bottomLeftRadius)) {
            bottomLeftRadius =
                typedArray.getDimension(R.styleable.ShadowLayout_bottomLeftRadius, 0F)
        }
        // A TypedArray must be recycled once read and not used afterwards.
        typedArray.recycle()
    }

    private fun updatePaints() {
        // Padding per side is the blur radius plus how far the offset pushes the shadow that way,
        // floored at 0: radius 8, dx 0 and dy 4 give 8 left, 4 top, 8 right and 12 bottom.
        val dx = shadowRadius - shadowDx
        val left = dx.coerceAtLeast(0F)
        val top = (shadowRadius - shadowDy).coerceAtLeast(0F)
        val right = (shadowDx + shadowRadius).coerceAtLeast(0F)
        val bottom = (shadowDy + shadowRadius).coerceAtLeast(0F)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ThemeUtils.getColorById(fillColor)

        if (shadowVisible) {
            fillPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
            )
            // This replaces padding set in XML; since getBoundsRect subtracts it, the drawn shape
            // shrinks to keep the shadow inside the view, and children are inset by it too.
            setPadding(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else {
            setPadding(0, 0, 0, 0)
        }

        borderPaint.style = Paint.Style.STROKE
        // A border resource id takes precedence over the literal color and is resolved again on
        // each call.
        val color = if (borderColorRes != -1) ThemeUtils.getColorById(borderColorRes) else borderColor
        borderPaint.color = color
        borderPaint.strokeWidth = borderWidth

        contentPaint.color= fillPaint.color
        contentPaint.style = Paint.Style.FILL
        contentPaint.isAntiAlias= true
    }

    fun getFillColor(): Int {
        return fillColor
    }

    fun isShowShadow(): Boolean {
        return shadowVisible
    }

    /**
     * Shadow first, then the fill over it, then the border on top.
     */
    override fun onDraw(canvas: Canvas) {
        if (shadowVisible) {
            drawShadow(canvas)
        }
        drawFill(canvas)
        if (borderVisible) {
            drawBorder(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Redraws after each measure because the drawn bounds come from the measured size.
        invalidate()
    }

    fun setCornerRadius(
        topLeftRadius: Number,
        topRightRadius: Number,
        bottomRightRadius: Number,
        bottomLeftRadius: Number
    ) {
        this.topLeftRadius = topLeftRadius.toFloat()
        this.topRightRadius = topRightRadius.toFloat()
        this.bottomRightRadius = bottomRightRadius.toFloat()
        this.bottomLeftRadius = bottomLeftRadius.toFloat()
        updatePaints()
        invalidate()
    }

    fun setFillColor(fillColorRes: Int) {
        fillColor = fillColorRes
        updatePaints()
        invalidate()
    }

    fun setShadowRadius(shadowRadius: Number) {
        this.shadowRadius = shadowRadius.toFloat()
        updatePaints()
        invalidate()
    }

    fun showBorder(showBorder: Boolean) {
        borderVisible = showBorder
        updatePaints()
        invalidate()
    }

    fun showShadow(showShadow: Boolean) {
        shadowVisible = showShadow
        updatePaints()
        invalidate()
    }

    /**
     * Re-resolves the fill and border colors from their resource ids, then redraws.
     */
    override fun tint() {
        updatePaints()
        invalidate()
    }
}
