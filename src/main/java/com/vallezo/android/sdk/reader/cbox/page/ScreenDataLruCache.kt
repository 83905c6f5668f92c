/*
 * String-keyed LRU cache of on-screen data; clear evicts every entry.
 */
package com.vallezo.android.sdk.reader.cbox.page

import android.util.LruCache

class ScreenDataLruCache(maxSize: Int) : LruCache<String, CBoxDataOnScreen>(maxSize) {
    fun clear() {
        evictAll()
    }
}
