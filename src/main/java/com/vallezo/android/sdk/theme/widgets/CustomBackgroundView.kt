/*
 * Draws one drawable across the whole view, either stretched to the view bounds or, in crop mode,
 * scaled to cover the view and centred. The drawable comes from the android:src resource id,
 * resolved through ThemeUtils at construction and again on each tint() call, or from setDrawable.
 * onDraw recomputes its bounds on every draw from the current view size and mode.
 */
package com.vallezo.android.sdk.theme.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.vallezo.android.sdk.skin.R
import com.vallezo.android.sdk.theme.utils.ThemeUtils

/**
 * A View that draws a themed background drawable, optionally scaled to fill and centered (crop).
 */
class CustomBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Tintable {

    /**
     * -1 means no android:src was given, so loadThemeDrawable leaves the current drawable
     * untouched.
     */
    private var drawableResId: Int = -1
    private var backgroundDrawable: Drawable? = null
    private var landscapeCrop: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBackgroundView)
        drawableResId = typedArray.getResourceId(R.styleable.CustomBackgroundView_android_src, -1)
        loadThemeDrawable()
        typedArray.recycle()
    }

    private fun loadThemeDrawable() {
        if (drawableResId == -1) return
        // mutate() gives this view its own drawable state, so later changes to it do not reach
        // other drawables loaded from the same resource.
        backgroundDrawable = ThemeUtils.getThemeDrawableById(context, drawableResId)?.mutate()
    }

    override fun tint() {
        loadThemeDrawable()
        invalidate()
    }

    fun setDrawable(drawable: Drawable?) {
        backgroundDrawable = drawable
    }

    fun getDrawable(): Drawable? = backgroundDrawable

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the callback and the reference releases the drawable. Nothing is drawn after
        // detaching until tint() or setDrawable supplies one again.
        backgroundDrawable?.callback = null
        backgroundDrawable = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = backgroundDrawable ?: return
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        if (landscapeCrop && w > 0 && h > 0) {
            val vw = width
            val vh = height
            // The larger factor makes the drawable cover both axes. A 100x100 drawable in a
            // 1080x600 view gets scale max(10.8, 6) = 10.8 and size 1080x1080, with top -240, so
            // the overflow is cut evenly above and below.
            val scale = maxOf(vw / w.toFloat(), vh / h.toFloat())
            val sw = (w * scale).toInt()
            val sh = (h * scale).toInt()
            val left = (vw - sw) / 2
            val top = (vh - sh) / 2
            drawable.setBounds(left, top, left + sw, top + sh)
        } else {
            // Without crop mode, or when the drawable reports no intrinsic size (as a colour
            // drawable does), it is stretched to the full view.
            drawable.setBounds(0, 0, width, height)
        }
        drawable.draw(canvas)
    }

    fun setScaleMode(isLandscapeCrop: Boolean) {
        this.landscapeCrop = isLandscapeCrop
        invalidate()
    }
}
