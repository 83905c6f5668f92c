/*
 * Caches Reader instances keyed by path in an Android LruCache and destroys a Reader once the
 * cache drops or replaces its entry.
 */
package com.vallezo.android.sdk.reader.data

import android.util.LruCache
import com.vallezo.android.sdk.reader.Reader

class ReaderLruCache(maxSize: Int) : LruCache<String, Reader>(maxSize) {

    override fun entryRemoved(evicted: Boolean, key: String?, oldValue: Reader?, newValue: Reader?) {
        // LruCache calls this on eviction, on remove and when put replaces a value, so the old
        // Reader is destroyed in each case.
        oldValue?.destroy()
    }

    fun computeIfAbsent(path: String, mappingFunction: (String) -> Reader) : Reader {
        var existValue = get(path)
        if (existValue == null) {
            existValue = mappingFunction.invoke(path)
            put(path, existValue)
        }
        return existValue
    }

    operator fun contains(path: String): Boolean {
        // Uses get, so a membership check also marks the entry as most recently used.
        return get(path) != null
    }

    fun isEmpty() = size() <= 0

}
