/*
 * Caps a LinearLayout's measured width and height at a fraction of the screen size minus a fixed
 * amount, by rewriting the measure specs before LinearLayout measures. Ratios, amounts and
 * fallback minimums come from the MaxSizeView attributes or the ratio setters. A ratio of zero or
 * less leaves that axis unchanged, and changing a ratio requests a new layout.
 */
package com.vallezo.android.sdk.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.skin.R

open class MaxSizeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TintLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixels subtracted from the screen width times maxScreenRatioX to give the width limit.
     */
    private var basicWidth = 0F
    private var basicHeight = 0F

    /**
     * Used only when the computed limit is zero or negative.
     */
    private var minWidth = ResManager.getDimens(R.dimen.dp_100)
    private var minHeight = ResManager.getDimens(R.dimen.dp_24)

    var maxScreenRatioX: Float = 0.0F
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    var maxScreenRatioY: Float = 0.0F
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        loadAttributes(attrs)
    }

    private fun makeClampedSpec(spec: Int, limit: Int, minSize: Int): Int {
        // When the subtracted amount uses up the whole screen fraction, the size is forced to
        // exactly the minimum.
        if (limit <= 0) return MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY)
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        // With a limit of 800, EXACTLY 1000 becomes EXACTLY 800 and AT_MOST 500 stays AT_MOST 500.
        // UNSPECIFIED carries no size of its own, so it becomes AT_MOST 800, letting the content
        // decide up to the cap.
        val target = when (mode) {
            MeasureSpec.AT_MOST -> minOf(size, limit)
            MeasureSpec.EXACTLY -> minOf(size, limit)
            else -> limit
        }
        return if (mode == MeasureSpec.EXACTLY) MeasureSpec.makeMeasureSpec(target, MeasureSpec.EXACTLY)
        else MeasureSpec.makeMeasureSpec(target, MeasureSpec.AT_MOST)
    }

    private fun clampWidthSpec(widthSpec: Int): Int {
        if (maxScreenRatioX <= 0.0F) return widthSpec
        // A screen width of 1080, ratio 0.8 and basicWidth 64 give a limit of 800. Any fraction is
        // truncated.
        val limit = (ResManager.getScreenWidth(context) * maxScreenRatioX - basicWidth).toInt()
        return makeClampedSpec(widthSpec, limit, minWidth)
    }

    private fun clampHeightSpec(heightSpec: Int): Int {
        if (maxScreenRatioY <= 0.0F) return heightSpec
        val limit = (ResManager.getScreenHeight(context) * maxScreenRatioY - basicHeight).toInt()
        return makeClampedSpec(heightSpec, limit, minHeight)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeView)
        // Each attribute replaces its default only when it is present.
        if (a.hasValue(R.styleable.MaxSizeView_minWidth)) {
            minWidth = a.getDimensionPixelSize(R.styleable.MaxSizeView_minWidth, minWidth)
        }
        if (a.hasValue(R.styleable.MaxSizeView_minHeight)) {
            minHeight = a.getDimensionPixelSize(R.styleable.MaxSizeView_minHeight, minHeight)
        }
        if (a.hasValue(R.styleable.MaxSizeView_basicWidth)) {
            basicWidth = a.getDimension(R.styleable.MaxSizeView_basicWidth, 0.0f)
        }
        if (a.hasValue(R.styleable.MaxSizeView_basicHeight)) {
            basicHeight = a.getDimension(R.styleable.MaxSizeView_basicHeight, 0.0f)
        }
        if (a.hasValue(R.styleable.MaxSizeView_maxScreenRatioX)) {
            maxScreenRatioX = a.getFloat(R.styleable.MaxSizeView_maxScreenRatioX, 0.0f)
        }
        if (a.hasValue(R.styleable.MaxSizeView_maxScreenRatioY)) {
            maxScreenRatioY = a.getFloat(R.styleable.MaxSizeView_maxScreenRatioY, 0.0f)
        }
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Each axis is clamped independently, and an axis whose ratio is unset passes its spec
        // through unchanged.
        super.onMeasure(clampWidthSpec(widthSpec), clampHeightSpec(heightSpec))
    }
}
