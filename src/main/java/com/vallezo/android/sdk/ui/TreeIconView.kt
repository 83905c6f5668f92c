/*
 * Draws an icon from two drawables read from XML attributes, a fill layer and a stroke layer above
 * it, each stretched to the view's measured size. Setting color retints only the fill drawable,
 * keeping the color's RGB but replacing its alpha.
 */
package com.vallezo.android.sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.drawable.toBitmap

import com.vallezo.android.sdk.base.utils.ResManager

class TreeIconView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {
    /**
     * The initial black never reaches the fill until color is assigned, since only the setter
     * calls applyTint.
     */
    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyTint(field)
        }

    val paint = Paint()
    var strokeDrawable: Drawable? = null
    var fillDrawable: Drawable? = null

    init {
        loadAttributes(attrs)
        initPaint()
    }

    fun loadAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TreeIconView).apply {
            fillDrawable = getDrawable(R.styleable.TreeIconView_fillSrc)
            strokeDrawable = getDrawable(R.styleable.TreeIconView_strokeSrc)
        }.recycle()
    }

    fun initPaint() {
        paint.isAntiAlias = true
    }

    fun applyTint(color: Int) {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Alpha is the product of two dimension resources read through ResManager, truncated to
        // Int; the given color's own alpha is dropped.
        val alpha = ResManager.getFloat(R.dimen.alpha_255) * ResManager.getFloat(R.dimen.ratio_0_3)
        val nColor = Color.argb(alpha.toInt(), r, g, b)
        fillDrawable?.setTint(nColor)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
        // Each drawable is turned into a bitmap on every draw, hence the DrawAllocation
        // suppression; a null drawable is skipped.
        fillDrawable?.let {
            val bmp = it.toBitmap()
            canvas.drawBitmap(bmp, null, Rect(0, 0, measuredWidth, measuredHeight), paint)
        }
        strokeDrawable?.let {
            val bmp = it.toBitmap()
            canvas.drawBitmap(bmp, null, Rect(0, 0, measuredWidth, measuredHeight), paint)
        }
    }
}
