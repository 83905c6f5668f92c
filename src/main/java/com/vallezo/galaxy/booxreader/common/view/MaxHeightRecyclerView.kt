/*
 * A RecyclerView whose height is capped at a maxHeight read from XML or set in code, where 0 means
 * no cap.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vallezo.android.sdk.theme.widgets.TintRecycleView
import com.vallezo.galaxy.booxreader.R

open class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = -1
) : TintRecycleView(context, attrs, defStyle) {
    private var maxHeight: Float = 0f

    init {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MaxHeightRecyclerView)
            maxHeight = typedArray.getDimension(R.styleable.MaxHeightRecyclerView_maxHeight, 0f)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is clamped only when the natural height exceeds the cap. For example, 800px
        // measured against a 500px cap becomes 500px, and the children are then remeasured at
        // exactly 500px so they lay out within the smaller height.
        if (maxHeight == 0f || measuredHeight <= maxHeight) {
            return
        }
        setMeasuredDimension(measuredWidth, maxHeight.toInt())
        measureChildren(
            widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                maxHeight.toInt(), View.MeasureSpec.EXACTLY
            )
        )
    }

    fun setMaxHeight(maxHeight: Float) {
        this.maxHeight = maxHeight
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout()
    }
}
