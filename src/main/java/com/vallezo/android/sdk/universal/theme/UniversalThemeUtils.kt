/*
 * Supplies theme colors and theme-tinted drawables through one replaceable callback object. Every
 * color getter reads the current universalColorCallback when it is called, so assigning a new
 * callback changes the colors returned by later calls and the tint that getDrawable applies.
 */
package com.vallezo.android.sdk.universal.theme

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R

object UniversalThemeUtils {

    /**
     * The default callback answers all four colors with primary_color. Assign another
     * implementation to give each role its own value. Because only the four colors are overridden
     * here, textSelectionFillMode keeps the interface default.
     */
    var universalColorCallback: UniversalColorCallback = object : UniversalColorCallback {
        override val themePrimaryColor: Int
            get() = ResManager.getColor(R.color.primary_color)
        override val themeBackgroundColor: Int
            get() = ResManager.getColor(R.color.primary_color)
        override val highlightColor: Int
            get() = ResManager.getColor(R.color.primary_color)
        override val bgOverlayColor: Int
            get() = ResManager.getColor(R.color.primary_color)
    }

    /**
     * Loads the drawable and tints it with the current primary color. For a LayerDrawable, only
     * the layers with ids tint_drawable and tint_drawable_center are tinted, and only when they
     * are VectorDrawables. A plain VectorDrawable is tinted whole. Any other type, or null, is
     * returned unchanged.
     */
    fun getDrawable(drawableId: Int): Drawable? {
        val curDrawable = ResManager.getDrawable(drawableId)
        if (curDrawable is LayerDrawable) {
            val drawable = curDrawable.findDrawableByLayerId(com.vallezo.android.sdk.universal.R.id.tint_drawable)
            if (drawable is VectorDrawable) {
                drawable.setTint(getThemePrimaryColor())
            }
            val drawableCenter = curDrawable.findDrawableByLayerId(com.vallezo.android.sdk.universal.R.id.tint_drawable_center)
            if (drawableCenter is VectorDrawable) {
                drawableCenter.setTint(getThemePrimaryColor())
            }
        } else if (curDrawable is VectorDrawable) {
            curDrawable.setTint(getThemePrimaryColor())
        }
        return curDrawable
    }

    fun getThemePrimaryColor() = universalColorCallback.themePrimaryColor

    fun getThemeBackgroundColor() = universalColorCallback.themeBackgroundColor

    fun getHighlightColor() = universalColorCallback.highlightColor

    fun getBgOverlayColor() = universalColorCallback.bgOverlayColor

    fun getTextSelectionFillMode() = universalColorCallback.textSelectionFillMode

    interface UniversalColorCallback {
        val themePrimaryColor: Int
        val themeBackgroundColor: Int
        val highlightColor: Int
        val bgOverlayColor: Int
        /**
         * This blend mode applies unless an implementation overrides it.
         */
        val textSelectionFillMode: PorterDuff.Mode
            get() = PorterDuff.Mode.DARKEN
    }
}
