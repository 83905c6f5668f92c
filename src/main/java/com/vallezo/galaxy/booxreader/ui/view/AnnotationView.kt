/*
 * Draws a small annotation sample (highlight, underline or wave line) by tinting drawables and
 * stretching them over the view's full bounds. XML attributes set the style, the colours and the
 * selection when the view is constructed. The select flag then picks the annotation and selected
 * colours for the two layers, or the unselected colour for both. A theme tint pass runs the
 * optional callback and redraws.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.widgets.TintView
import com.vallezo.galaxy.booxreader.R

class AnnotationView : TintView {
    /**
     * Changing select, style or any colour does not redraw by itself; call invalidate or tint
     * afterwards.
     */
    var select: Boolean = true
    var style: Int = 1
    var tintCallback: (() -> Unit)? = null
    @ColorInt
    var annotationColor: Int = -256
    /**
     * Both selection colours start from the same resource and are replaced by loadAttributes
     * during construction.
     */
    var selectColor: Int = ResManager.getColor(R.color.black_87)
    var unSelectColor: Int = ResManager.getColor(R.color.black_87)

    /**
     * Colour of the line itself: annotationColor while selected, otherwise unSelectColor.
     */
    private val tintColor: Int
        get() = if (select) annotationColor else unSelectColor
    /**
     * Colour of the background layer: selectColor while selected, otherwise unSelectColor, so an
     * unselected sample uses one colour for both layers.
     */
    private val tintColorBackground: Int
        get() = if (select) selectColor else unSelectColor

    private val highlight: Drawable? by lazy { ResManager.getDrawable(R.drawable.ic_annotation_highlight) }
    private val underline: Drawable? by lazy { ResManager.getDrawable(R.drawable.ic_annotation_underline) }
    private val underlineBackground: Drawable? by lazy { ResManager.getDrawable(R.drawable.ic_annotation_underline_background) }
    private val waveLine: Drawable? by lazy { ResManager.getDrawable(R.drawable.ic_annotation_wave_line) }
    private val waveLineBackground: Drawable? by lazy { ResManager.getDrawable(R.drawable.ic_annotation_wave_line_background) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    private fun drawTinted(drawable: Drawable?, tintColor: Int, canvas: Canvas) {
        if (drawable == null) {
            return
        }
        drawable.setTint(tintColor)
        // Every layer is stretched over the whole view, so the drawable's proportions follow the
        // view's size.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
    }

    private fun drawHighlight(canvas: Canvas) {
        drawTinted(highlight, tintColor, canvas)
    }

    private fun drawUnderline(canvas: Canvas) {
        drawTinted(underline, tintColor, canvas)
        // The background layer is drawn after the line, so it paints over the line wherever they
        // overlap.
        drawTinted(underlineBackground, tintColorBackground, canvas)
    }

    private fun drawWaveLine(canvas: Canvas) {
        drawTinted(waveLine, tintColor, canvas)
        drawTinted(waveLineBackground, tintColorBackground, canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Style 0 draws a highlight, 1 an underline and 3 a wave line; any other value draws only
        // what the superclass draws.
        when (style) {
            0 -> drawHighlight(canvas)
            3 -> drawWaveLine(canvas)
            1 -> drawUnderline(canvas)
        }
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnnotationView)
        val blackColor = ResManager.getColor(R.color.black_87)
        // Missing attributes fall back to the underline style, black_87 for every colour, and
        // selected.
        style = typedArray.getInteger(R.styleable.AnnotationView_annotationStyle, 1)
        annotationColor = typedArray.getColor(R.styleable.AnnotationView_annotationColor, blackColor)
        selectColor = typedArray.getColor(R.styleable.AnnotationView_annotationSelectColor, blackColor)
        unSelectColor = typedArray.getColor(R.styleable.AnnotationView_annotationUnselectColor, blackColor)
        select = typedArray.getBoolean(R.styleable.AnnotationView_annotationIsSelect, true)
        // Recycled only after every value has been read.
        typedArray.recycle()
    }

    override fun tint() {
        super.tint()
        // The callback runs before invalidate, so any colours it changes are used in the redraw.
        tintCallback?.invoke()
        invalidate()
    }
}
