/*
 * Image view that shows a CircleProgressDrawable and passes progress, width and color calls on to
 * it. It keeps color resource ids rather than resolved colors, so tint can resolve them again
 * through ThemeUtils when the theme changes and push fresh colors into the drawable.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R

/**
 * 圆形进度条
 */
class CircleProgressView : AppCompatImageView, Tintable {
    private val drawable = CircleProgressDrawable()

    /**
     * These hold resource ids, not color values; the defaults match the drawable's own starting
     * colors.
     */
    private var backgroundArcColorRes = R.color.theme_reader_primary_300
    private var progressArcColorRes = R.color.theme_reader_primary_500

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        drawable.setBackgroundArcColor(ThemeUtils.getColorById(backgroundArcColorRes))
        drawable.setProgressArcColor(ThemeUtils.getColorById(progressArcColorRes))
        setImageDrawable(drawable)
    }

    fun setBackgroundArcColor(color: Int) {
        // The argument is treated as a color resource id: it is stored for later re-tinting and
        // also resolved now through ThemeUtils.
        backgroundArcColorRes = color
        drawable.setBackgroundArcColor(ThemeUtils.getColorById(color))
    }

    fun setProgress(progress: Float) {
        drawable.setProgress(progress)
    }

    fun setProgressArcColor(color: Int) {
        progressArcColorRes = color
        drawable.setProgressArcColor(ThemeUtils.getColorById(color))
    }

    fun setProgressWidth(widthInPx: Float) {
        drawable.setProgressWidth(widthInPx)
    }

    override fun tint() {
        drawable.setBackgroundArcColor(ThemeUtils.getColorById(backgroundArcColorRes))
        drawable.setProgressArcColor(ThemeUtils.getColorById(progressArcColorRes))
    }
}
