/*
 * Maps between integer theme codes and colours; any value other than DARK, null included, counts
 * as not dark.
 */
package com.vallezo.android.sdk.base.data

import com.vallezo.android.sdk.base.extension.isDarkColor

object ColorTheme {
    const val LIGHT = 0
    const val DARK = 1

    fun isDarkTheme(theme: Int?) = theme == DARK

    /**
     * The cast to Int? calls the nullable overload above instead of recursing into this extension.
     */
    fun Int.isDarkTheme(): Boolean = isDarkTheme(this as Int?)

    fun getThemeFromColor(color: Int) = if (color.isDarkColor()) DARK else LIGHT
}
