/*
 * Colors a dialog's navigation bar and keeps the dialog's root view padded above that bar, for
 * both DialogFragment and plain Dialog.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R

fun DialogFragment.applyDialogNavigationBar(
    root: View,
    @ColorRes colorRes: Int = R.color.popup_background_color
) {
    // Does nothing if the fragment has no dialog or window at the time of the call.
    dialog?.window?.applyNavigationBar(root, colorRes)
}

fun Dialog.applyDialogNavigationBar(
    root: View,
    @ColorRes colorRes: Int = R.color.popup_background_color
) {
    val dialogWindow = window ?: return

    dialogWindow.applyNavigationBar(root, colorRes)
}

/**
 * 设置导航栏颜色，并按导航栏高度设置 root 的底部内边距（左右内边距清零）。
 */
@Suppress("DEPRECATION")
private fun Window.applyNavigationBar(
    root: View,
    @ColorRes colorRes: Int = R.color.popup_background_color
) {
    BarUtils.setNavBarColor(this, ThemeUtils.getColorById(colorRes))
    initReaderSystemBarLightMode()

    // Runs on every inset change, so the bottom padding tracks the navigation bar height. The
    // insets are returned unconsumed, so child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        root.setPadding(0, root.paddingTop, 0, navigationBarInsets.bottom)
        insets
    }
}
