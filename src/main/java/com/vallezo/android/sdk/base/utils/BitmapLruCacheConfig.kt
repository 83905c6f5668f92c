/*
 * Caps the bitmap cache at a number of screens at 4 bytes per pixel. For example, a 1000 x 2000
 * screen gives 8,000,000 bytes per screen, or 24,000,000 by default.
 */
package com.vallezo.android.sdk.base.utils

object BitmapLruCacheConfig {
    private const val defaultScreenSize = 3
    private const val bytesPerPixel = 4
    /**
     * A getter, so it follows the current screenArea at each read.
     */
    val bytePerScreen get() = ResManager.screenArea * bytesPerPixel

    fun bitmapCacheMaxByteCount(screenSize: Int = defaultScreenSize) =
        screenSize * bytePerScreen

}
