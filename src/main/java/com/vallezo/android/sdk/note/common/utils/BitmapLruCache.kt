package com.vallezo.android.sdk.note.common.utils

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmaps by key, up to maxSize bytes of pixels in all; the least recently used go first. An
 * evicted bitmap is only dropped from the cache, never recycled: callers that own it recycle it.
 */
class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
