/*
 * Pairs a style code with a string resource for its name, and gives factories for four of the six
 * codes.
 */
package com.vallezo.android.sdk.theme.utils

import com.vallezo.android.sdk.skin.R

data class ThemeStyle(var style: Int, var styleNameRes: Int) {
    companion object {
        const val STYLE_DARK_LIGHT = 1
        const val STYLE_SPECIAL = 2
        const val STYLE_AUTO_SYSTEM = 3
        const val STYLE_READER_SPECIAL = 4
        const val STYLE_VIP = 5
        const val STYLE_PAYMENT = 6

        fun getDarkLightStyle(): ThemeStyle {
            return ThemeStyle(STYLE_DARK_LIGHT, R.string.theme_style_dark_light)
        }

        fun getSpecialStyle(): ThemeStyle {
            return ThemeStyle(STYLE_SPECIAL, R.string.theme_style_special)
        }

        fun getAutoSystemStyle(): ThemeStyle {
            // Auto-system reuses the dark/light name string, so two styles share a label but
            // differ in code; data class equality compares both fields.
            return ThemeStyle(STYLE_AUTO_SYSTEM, R.string.theme_style_dark_light)
        }

        fun getReaderSpecialStyle(): ThemeStyle {
            return ThemeStyle(STYLE_READER_SPECIAL, R.string.theme_style_special)
        }
    }

    /**
     * Only STYLE_VIP counts here, and no factory in this class builds a VIP or payment style.
     */
    fun isVipStyle() = (style == STYLE_VIP)
}
