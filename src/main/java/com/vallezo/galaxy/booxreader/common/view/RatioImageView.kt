/*
 * Image view that can compute one measured side from the other using a width/height ratio, taken
 * from XML attributes or set in code. It also reports each size change to an optional listener.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.theme.widgets.TintImageView
import com.vallezo.galaxy.booxreader.R

class RatioImageView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =0)  : TintImageView(context, attrs, defStyleAttr) {
    private var dynamicWidth = false
    private var dynamicHeight = false
    private var widthHeightRatio = 1.0f
    private var sizeChangeListener: SizeChangeListener? = null

    init {
        setupDrawAttributes(attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeChangeListener?.onSizeChanged(w, h)
    }

    /**
     * Registers the listener that the onSizeChanged override calls with each new width and height.
     */
    fun onSizeChanged(listener:SizeChangeListener){
        this.sizeChangeListener = listener
    }
    private fun setupDrawAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        dynamicWidth = typedArray.getBoolean(R.styleable.RatioImageView_dynamicWidth, false)
        dynamicHeight = typedArray.getBoolean(R.styleable.RatioImageView_dynamicHeight, false)
        widthHeightRatio = typedArray.getFloat(R.styleable.RatioImageView_widthHeightRatio, 1.0f)
        typedArray.recycle()
    }

    /**
     * Runs after the normal measure. dynamicWidth is applied first, and dynamicHeight then uses
     * that result. For example, ratio 1.5 and measured height 200 give width 300. With both flags
     * set, the height comes back as 300 / 1.5 = 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        var height = measuredHeight
        if (dynamicWidth) {
            width = (height * widthHeightRatio).toInt()
        }
        if (dynamicHeight) {
            height = (width / widthHeightRatio).toInt()
        }
        setMeasuredDimension(width, height)
    }

    fun interface SizeChangeListener{
        fun onSizeChanged(w:Int, h:Int)
    }
    fun setWidthHeightRatio(widthHeightRatio:Float, dynamicWidth:Boolean = false, dynamicHeight:Boolean = false){
        this.dynamicWidth = dynamicWidth
        this.dynamicHeight = dynamicHeight
        this.widthHeightRatio = widthHeightRatio
        // Flags that are left out reset to false. forceLayout marks this view so that its next
        // layout pass re-measures with the new ratio.
        forceLayout()
    }
}
