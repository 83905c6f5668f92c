/*
 * Converts area codes between forms with and without a leading "+". For example, "+86" trims to
 * "86" and "86" prefixes to "+86".
 */
package com.vallezo.android.sdk.data.utils

object AreaCodeUtil {
    const val AREA_CODE_PREFIX = "+"
    fun getPrefixedAreaCode(areaCode: String?): String {
        val trimmedAreaCode = getTrimmedAreaCode(areaCode)
        return AREA_CODE_PREFIX + trimmedAreaCode
    }

    fun getTrimmedAreaCode(areaCode: String?): String {
        // Strips every "+", not only a leading one, so "+1+2" gives "12". Null gives "", which
        // makes the prefixed form "+".
        val trimmedAreaCode = areaCode?.replace(AREA_CODE_PREFIX, "") ?: ""
        return trimmedAreaCode
    }
}
