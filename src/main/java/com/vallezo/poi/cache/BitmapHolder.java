/*
 * Wraps an Android Bitmap with a reference count, so that several owners can share one bitmap and
 * it is recycled only when the last owner lets go. The count starts at 1 for the creator; attach
 * adds a reference and detach removes one, recycling and clearing the bitmap at zero. Reads and
 * the count are guarded by the holder's lock object. The byte size is computed on first request
 * and then cached.
 */
package com.vallezo.poi.cache;

import android.graphics.Bitmap;

import com.vallezo.common.util.BitmapUtils;

public class BitmapHolder {

    public Bitmap bitmap;
    public int refCount;
    /**
     * Monitor for refCount, bitmap and size in the synchronized methods; hasBitmap itself takes no
     * lock.
     */
    public Object lock = new Object();
    /** Size of bitmap. */
    public int size;

    public boolean pending = false;

    public static BitmapHolder create(final Bitmap bitmap) {
        return new BitmapHolder(bitmap);
    }

    public static BitmapHolder create(final int width, final int height, final Bitmap.Config config) {
        return create(Bitmap.createBitmap(width, height, config));
    }

    public BitmapHolder(final Bitmap bitmap) {
        this.bitmap = bitmap;
        // The creator owns the first reference, so one detach with no attach recycles the bitmap
        // at once.
        refCount = 1;
    }

    public final boolean hasBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public BitmapHolder attach() {
        synchronized (lock) {
            refCount++;
            return this;
        }
    }

    public void detach() {
        synchronized (lock) {
            refCount--;
            // Example: create (1), attach (2), detach (1), detach (0) recycles. Further detach
            // calls drive the count negative, but hasBitmap stops a second recycle.
            if (refCount <= 0) {
                if (hasBitmap()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        }
    }

    public void eraseColor(int color) {
        synchronized (lock) {
            if (hasBitmap()) {
                bitmap.eraseColor(color);
            }
        }
    }

    public Bitmap getBitmap() {
        synchronized (lock) {
            return bitmap;
        }
    }

    public int getHeight() {
        synchronized (lock) {
            if (!hasBitmap())
                return 0;
            return bitmap.getHeight();
        }
    }

    public int getSize() {
        synchronized (lock) {
            // Zero means not yet computed; a size cached before recycling is still returned
            // afterwards.
            if (size == 0 && hasBitmap())
                size = BitmapUtils.getSizeInBytes(bitmap);
            return size;
        }
    }

    public int getWidth() {
        synchronized (lock) {
            if (!hasBitmap())
                return 0;
            return bitmap.getWidth();
        }
    }

    public boolean isRecycled() {
        synchronized (lock) {
            return !hasBitmap();
        }
    }

}
