package com.vallezo.android.sdk.base.utils

/**
 * Checks on page indexes and positions, which are invalid when negative.
 */
object PageInfoUtils {

    @JvmStatic
    fun isValidPage(pageIndex: Int): Boolean = pageIndex >= 0

    @JvmStatic
    fun isValidPositionInt(positionInt: Int): Boolean = positionInt >= 0
}
