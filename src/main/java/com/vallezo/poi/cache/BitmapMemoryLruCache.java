/*
 * Keeps BitmapHolder entries by string key, with capacity measured in the holders' byte sizes; it
 * drops the cache's reference whenever an entry leaves.
 */
package com.vallezo.poi.cache;

import android.util.LruCache;

public class BitmapMemoryLruCache extends LruCache<String, BitmapHolder> {

    public BitmapMemoryLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, BitmapHolder bitmapHolder) {
        return bitmapHolder == null ? 0 : bitmapHolder.getSize();
    }

    @Override
    public void entryRemoved(boolean evicted, String key, BitmapHolder oldValue, BitmapHolder newValue) {
        if (oldValue != null) {
            // Runs on eviction, removal or replacement, releasing the reference held by the cache.
            oldValue.detach();
        }
    }

}
