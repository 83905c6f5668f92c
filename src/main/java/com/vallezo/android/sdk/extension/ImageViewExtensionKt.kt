/*
 * Sets an ImageView's drawable by looking up the resource id through ThemeUtils with the view's
 * context.
 */
package com.vallezo.android.sdk.extension

import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.vallezo.android.sdk.theme.utils.ThemeUtils

fun ImageView.setThemeDrawable(@DrawableRes drawableRes: Int) {
    setImageDrawable(ThemeUtils.getThemeDrawableById(context, drawableRes))
}
