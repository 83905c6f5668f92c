/*
 * Extends NestedScrollView so it can cap its measured width and height at a fraction of the screen
 * size minus a fixed allowance, set through MaxSizeView attributes. It also draws its vertical
 * scrollbar thumb with a theme drawable. The constructor reads the attributes once and then
 * applies the thumb. tint() applies the thumb again so it follows theme changes.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R

class TinNestedScrollView : NestedScrollView, Tintable {

    /**
     * Pixels subtracted from the screen-based cap. The fields are public, and a change takes
     * effect at the next measure pass.
     */
    var basicWidth = 0f
    var basicHeight = 0f
    /**
     * A ratio of 0 (the default) or below turns off the cap on that axis.
     */
    var maxScreenRatioX = 0f
    var maxScreenRatioY = 0f


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so attribute loading and thumb setup run on every
     * construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(attrs)
        applyScrollbarThumb()
    }

    private fun applyScrollbarThumb() {
        // The thumb drawable setter exists only from API 29 (Q); where the check fails, the
        // platform default thumb remains.
        if (isApiLevelAbove(Build.VERSION_CODES.Q)) {
            verticalScrollbarThumbDrawable =
                ThemeUtils.getThemeDrawable(R.drawable.scrollbar_thumb_custom)
        }
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Only attributes present in XML overwrite the fields; absent ones stay 0. recycle() must
        // be the last use of the typed array.
        context.obtainStyledAttributes(attrs, R.styleable.MaxSizeView).run {
            if (hasValue(R.styleable.MaxSizeView_basicWidth)) {
                basicWidth = getDimension(R.styleable.MaxSizeView_basicWidth, 0f)
            }
            if (hasValue(R.styleable.MaxSizeView_basicHeight)) {
                basicHeight = getDimension(R.styleable.MaxSizeView_basicHeight, 0f)
            }
            if (hasValue(R.styleable.MaxSizeView_maxScreenRatioX)) {
                maxScreenRatioX = getFloat(R.styleable.MaxSizeView_maxScreenRatioX, 0f)
            }
            if (hasValue(R.styleable.MaxSizeView_maxScreenRatioY)) {
                maxScreenRatioY = getFloat(R.styleable.MaxSizeView_maxScreenRatioY, 0f)
            }
            recycle()
        }
    }


    // Caps the size at a ratio of the screen minus the basic size; falls back to dp_100 if that is not positive.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Calls super first so measuredWidth and measuredHeight hold the normal result that the
        // caps compare against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxScreenRatioX > 0) {
            // For example, a screen width of 1080 px, a ratio of 0.5 and a basicWidth of 140 px
            // give mw = 400; a measured width of 600 becomes 400, while 300 stays as it is.
            val mw = (ResManager.getScreenWidth(context) * maxScreenRatioX - basicWidth).toInt()
            if (mw <= 0) {
                setMeasuredDimension(
                    ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_100),
                    measuredHeight
                )
            } else if (measuredWidth > mw) {
                setMeasuredDimension(mw, measuredHeight)
            }
        }
        if (maxScreenRatioY > 0) {
            val mh = (ResManager.getScreenHeight(context) * maxScreenRatioY - basicHeight).toInt()
            // This step reads measuredWidth after the width step, so any width cap already set is
            // kept.
            if (mh <= 0) {
                setMeasuredDimension(
                    measuredWidth, ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_100)
                )
            } else if (measuredHeight > mh) {
                setMeasuredDimension(measuredWidth, mh)
            }
        }
    }

    /**
     * Only the scrollbar thumb is themed again here.
     */
    override fun tint() {
        applyScrollbarThumb()
    }

}
