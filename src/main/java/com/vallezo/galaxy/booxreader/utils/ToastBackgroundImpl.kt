/*
 * Implements the toast background hook by giving each toast view the themed toast shape drawable
 * as its background.
 */
package com.vallezo.galaxy.booxreader.utils

import android.view.View
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R

object ToastBackgroundImpl : ToastUtils.IToastBackground {
    override fun updateBackground(view: View) {
        view.background = ThemeUtils.getThemeDrawable(R.drawable.shape_toast_bg)
    }
}
