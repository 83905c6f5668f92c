package com.vallezo.android.sdk.base.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LruCache of values that each hold a bitmap, keyed by string. Subclasses say how to make,
 * copy, test and clear those values; sizes are usually bitmap bytes.
 */
public abstract class BaseBitmapReferenceLruCache<T> extends LruCache<String, T> {

    public BaseBitmapReferenceLruCache(int maxSize) {
        super(Math.max(1, maxSize));
    }

    /** True when the value holds a usable bitmap. */
    public abstract boolean isValid(T t);

    /** A new value holding a width x height bitmap of the config. */
    public abstract T create(int width, int height, Bitmap.Config config);

    public abstract Bitmap getBitmap(T t);

    /** A new value holding a copy of the value's bitmap. */
    public abstract T cloneBitmapReference(T t);

    /** Erases the value's bitmap. */
    public abstract void clearBitmap(T t);

    /** Removes every entry. */
    public void clear() {
        evictAll();
    }

    public String getSimpleDebugString() {
        return "maxSize = " + maxSize() + ", size = " + size() + ", count = " + snapshot().size();
    }
}
