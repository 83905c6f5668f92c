/*
 * Memoizes image dimensions per file path; getSize falls back to Size.empty for any path never
 * stored.
 */
package com.vallezo.android.sdk.base.utils

import com.vallezo.android.sdk.base.data.Size

class ImageSizeManager {

    private val sizeCache: MutableMap<String, Size> = mutableMapOf()

    fun getSize(path: String): Size = sizeCache[path] ?: Size.empty

    fun putSize(path: String, size: Size) {
        sizeCache[path] = size
    }

    fun clear() {
        sizeCache.clear()
    }

    fun loadImageSize(path: String): Size {
        if (!sizeCache.containsKey(path)) {
            val size = Size()
            // A failed decode returns the fresh Size without caching it, so the next call for that
            // path decodes again.
            if (!BitmapUtils.decodeBitmapSizeSupportExif(path, size)) {
                return size
            }
            putSize(path, size)
        }
        return getSize(path)
    }
}
