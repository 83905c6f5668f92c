/*
 * Image view that clips its drawable to a rounded rectangle and draws three extras: a background
 * fill, an optional checkerboard behind the image, and a stroked border on top. Attributes are
 * read once at construction. onMeasure works out contentRect inside the padding and border and
 * rebuilds clipPath from it. onDraw then paints the background, the clipped grid and image, and
 * the border, in that order. The border color is stored as a resource id and resolved through
 * ThemeUtils at construction and again in tint.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable

open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Tintable {
    
    /**
     * A uniform cornerRadius above zero takes precedence over the four per-corner radii when the
     * clip path is built.
     */
    private var cornerRadius = 0f
    /**
     * Stays null while no radius is positive, and the image is then drawn unclipped.
     */
    private var clipPath: Path? = null
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    /**
     * A color resource id, resolved to an actual color in initPaints and tint.
     */
    private var borderColorRes = com.vallezo.android.sdk.skin.R.color.theme_divider_color_01
    private var borderWidth = 0f
    private var showAlphaBg = false
    @ColorInt
    private var backgroundColor: Int = 0

    private val borderPaint = Paint()
    private val backgroundPaint = Paint()
    private val gridPaint = Paint()
    private var contentRect = RectF()

    init {
        readAttributes(attrs)
        initPaints()
    }

    private fun initPaints() {
        borderPaint.color = ThemeUtils.getColorById(borderColorRes)
        borderPaint.style = Paint.Style.STROKE
        // At width 0, a STROKE paint draws a one-pixel hairline, so some border is drawn even
        // without the attribute.
        borderPaint.strokeWidth = borderWidth

        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true

        gridPaint.isAntiAlias = true
        gridPaint.style = Paint.Style.FILL
    }

    /**
     * Cells alternate dark and light by row and column parity. The loops include rows and columns,
     * so a partial cell at the right and bottom edges is still drawn and the clip trims it.
     * Example: 100px width with 16px cells gives columns 6, so seven cells cover 0 to 112px.
     */
    private fun drawAlphaGrid(canvas: Canvas) {
        val gridSize = ResManager.getDimension(R.dimen.alpha_bg_grid_size)
        val columns = (measuredWidth / gridSize).toInt()
        val rows = (measuredHeight / gridSize).toInt()

        for (row in 0..rows) {
            val top = row * gridSize
            val bottom = top + gridSize

            for (col in 0..columns) {
                val left = col * gridSize
                val right = left + gridSize

                val color = if (row % 2 == 0) {
                    if (col % 2 == 0) ResManager.getColor(R.color.round_image_grid_color_dark)
                    else ResManager.getColor(R.color.round_image_grid_color_light)
                } else {
                    if (col % 2 == 0) ResManager.getColor(R.color.round_image_grid_color_light)
                    else ResManager.getColor(R.color.round_image_grid_color_dark)
                }

                gridPaint.color = color
                canvas.drawRect(RectF(left, top, right, bottom), gridPaint)
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_cornerRadius, 0f)
        // Per-corner radii come from the platform android: corner attributes declared in this
        // styleable.
        topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_android_topLeftRadius, 0f)
        topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_android_topRightRadius, 0f)
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_android_bottomLeftRadius, 0f)
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundImageView_android_bottomRightRadius, 0f)
        borderColorRes = typedArray.getResourceId(R.styleable.RoundImageView_borderColor, com.vallezo.android.sdk.skin.R.color.theme_divider_color_01)
        borderWidth = typedArray.getDimension(R.styleable.RoundImageView_borderWidth, borderWidth)
        showAlphaBg = typedArray.getBoolean(R.styleable.RoundImageView_showAlphaBg, false)
        typedArray.recycle()
    }

    /**
     * clipPath is replaced only when some radius is positive. Otherwise any earlier path stays as
     * it was.
     */
    private fun updateClipPath() {
        if (cornerRadius > 0) {
            val radius = cornerRadius
            clipPath = Path().apply {
                addRoundRect(contentRect, radius, radius, Path.Direction.CW)
            }
        } else if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            clipPath = Path().apply {
                // Path takes x,y radius pairs clockwise from top-left, so bottom-right comes
                // before bottom-left.
                val radiusArray = floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                )
                addRoundRect(contentRect, radiusArray, Path.Direction.CW)
            }
        }
    }

    /**
     * The background is inset by the full border width. The border is inset by half, because a
     * stroke is centered on its path and its outer edge then meets the padding.
     */
    override fun onDraw(canvas: Canvas) {
        backgroundPaint.color = backgroundColor
        canvas.drawRoundRect(
            paddingLeft + borderWidth,
            paddingTop + borderWidth,
            measuredWidth - borderWidth - paddingRight,
            measuredHeight - borderWidth - paddingBottom,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )

        // save and restore limit the clip to the grid and the image, so the border is drawn
        // unclipped.
        canvas.save()
        clipPath?.let {
            canvas.clipPath(it)
        }

        if (showAlphaBg) {
            drawAlphaGrid(canvas)
        }

        super.onDraw(canvas)
        canvas.restore()
        canvas.drawRoundRect(
            paddingLeft.toFloat() + borderWidth / 2,
            paddingTop + borderWidth / 2,
            measuredWidth.toFloat() - borderWidth / 2 - paddingRight,
            measuredHeight - borderWidth / 2 - paddingBottom,
            cornerRadius,
            cornerRadius,
            borderPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentRect.set(
            paddingLeft + borderWidth,
            paddingTop + borderWidth,
            measuredWidth.toFloat() - paddingRight - borderWidth,
            measuredHeight.toFloat() - paddingBottom - borderWidth
        )
        updateClipPath()
    }

    /**
     * Setting this changes only the stored value. The clip path picks it up at the next onMeasure,
     * and the background and border use it at the next draw.
     */
    var radius: Float
        get() = cornerRadius
        set(radius) {
            cornerRadius = radius
        }

    /**
     * Only the id is stored here. The border paint takes the new color when tint runs.
     */
    fun setBorderColorRes(@ColorRes colorRes: Int) {
        borderColorRes = colorRes
        invalidate()
    }

    fun setImageBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        invalidate()
    }

    /**
     * Resolves the border color again from the current theme, without invalidating.
     */
    override fun tint() {
        borderPaint.color = ThemeUtils.getColorById(borderColorRes)
    }
}
