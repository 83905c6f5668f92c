/*
 * LRU cache of touch-point lists keyed by string, where each entry's size comes from
 * TouchPoint.computePointByteSize.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.util.LruCache
import com.vallezo.android.sdk.base.data.TouchPoint

class EPDShapeStrokePointLruCache(maxSize: Int) : LruCache<String, List<TouchPoint>>(maxSize) {

    public override fun sizeOf(key: String?, value: List<TouchPoint>): Int {
        return TouchPoint.computePointByteSize(value)
    }

    /**
     * Empties the cache through LruCache.evictAll.
     */
    fun clear() {
        evictAll()
    }
}
