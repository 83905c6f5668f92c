/*
 * A web view that limits its measured width and height to a fraction of the screen content size,
 * minus a fixed pixel allowance. The four limits come from XML attributes in readAttributes or can
 * be assigned directly. onMeasure lets the superclass measure first and then overwrites the result
 * on each axis that has a limit.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.webview.OnyxWebView
import com.vallezo.galaxy.booxreader.R

open class MaxSizeWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OnyxWebView(context, attrs, defStyleAttr) {

    /**
     * These are pixel amounts subtracted from the screen-based limit on each axis. The ratio
     * fields are fractions of the screen content size, and a ratio of 0 turns off that axis's
     * limit. Assigning any of these in code does not request a layout.
     */
    var basicWidth: Float = 0f
    var basicHeight: Float = 0f
    var maxScreenRatioX: Float = 0f
    var maxScreenRatioY: Float = 0f

    init {
        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeWebView)
        if (typedArray.hasValue(R.styleable.MaxSizeWebView_basicWidth)) {
            basicWidth = typedArray.getDimension(R.styleable.MaxSizeWebView_basicWidth, 0f)
        }
        if (typedArray.hasValue(R.styleable.MaxSizeWebView_basicHeight)) {
            basicHeight = typedArray.getDimension(R.styleable.MaxSizeWebView_basicHeight, 0f)
        }
        if (typedArray.hasValue(R.styleable.MaxSizeWebView_maxScreenRatioX)) {
            maxScreenRatioX = typedArray.getFloat(R.styleable.MaxSizeWebView_maxScreenRatioX, 0f)
        }
        if (typedArray.hasValue(R.styleable.MaxSizeWebView_maxScreenRatioY)) {
            maxScreenRatioY = typedArray.getFloat(R.styleable.MaxSizeWebView_maxScreenRatioY, 0f)
        }
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minWidth: Int = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_100)
        val minHeight: Int = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_24)
        val screenWidth: Int = ResManager.getScreenContentSize().width
        val screenHeight: Int = ResManager.getScreenContentSize().height

        if (maxScreenRatioX > 0) {
            // For example, a 1000px wide screen with ratio 0.8 and basicWidth 100 gives 700, so a
            // 900px measurement is cut to 700. A limit of zero or less forces the width to the
            // dp_100 minimum, whatever was measured.
            val maxWidth = (screenWidth * maxScreenRatioX - basicWidth).toInt()
            if (maxWidth <= 0) {
                setMeasuredDimension(minWidth, measuredHeight)
            } else if (measuredWidth > maxWidth) {
                setMeasuredDimension(maxWidth, measuredHeight)
            }
        }

        // This axis reads measuredWidth after the width step, so any width clamp above is kept.
        if (maxScreenRatioY > 0) {
            val maxHeight = (screenHeight * maxScreenRatioY - basicHeight).toInt()
            if (maxHeight <= 0) {
                setMeasuredDimension(measuredWidth, minHeight)
            } else if (measuredHeight > maxHeight) {
                setMeasuredDimension(measuredWidth, maxHeight)
            }
        }
    }
}
