/*
 * Computes bitmap cache byte budgets from a viewport size and viewport count at four bytes per
 * pixel, falling back to other limits whenever a product is not positive.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.BitmapLruCacheConfig

class SizeConfig(val viewportSize: Size = Size(1600, 2560), val maxViewportCount: Int = 12) {

    private val BYTE_PER_PIXEL = 4

    fun bitmapCacheMaxByteCount(): Int {
        // With defaults, 1600×2560×4 gives 16,384,000 bytes per viewport and 196,608,000 for
        // twelve.
        var maxByteCount = maxViewportCount * getBytePerViewport()
        if (maxByteCount <= 0) {
            maxByteCount = BitmapLruCacheConfig.bitmapCacheMaxByteCount()
        }
        if (maxByteCount <= 0) {
            maxByteCount = 1024 * 1024 // 1M
        }

        return maxByteCount;
    }

    val bytePerViewport: Int @JvmName("bytePerViewportProperty") get() = getBytePerViewport()

    fun getBytePerViewport(): Int {
        var bytePerViewport = viewportSize.width * viewportSize.height * BYTE_PER_PIXEL
        if (bytePerViewport <= 0) {
            bytePerViewport = 1024 * 1024 // 1M
        }
        return bytePerViewport
    }
}
