/*
 * Holds color and drawable ThemeBean lists for each theme type; subclasses fill them by overriding
 * the loader, which does nothing here.
 */
package com.vallezo.android.sdk.theme.utils

import android.content.Context

open class ThemeResource {
    val themeColorMap = HashMap<Int, List<ThemeBean>>()
    val themeDrawableMap = HashMap<Int, List<ThemeBean>>()
    open fun loadThemeResource(context: Context) {
    }
}
