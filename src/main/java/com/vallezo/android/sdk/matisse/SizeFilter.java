package com.vallezo.android.sdk.matisse;

import java.util.Set;

/**
 * Keeps picked images within a size: at least minWidth by minHeight pixels and at most maxSize
 * bytes, for the MIME types constraintTypes names.
 */
public abstract class SizeFilter {
    protected final int minWidth;
    protected final int minHeight;
    protected final int maxSize;

    public SizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    public abstract Set<MimeType> constraintTypes();

    /** Whether an image of this MIME type, size in pixels and length in bytes may be picked. */
    public boolean accepts(MimeType type, int width, int height, long bytes) {
        if (!constraintTypes().contains(type)) {
            return true;
        }
        return width >= minWidth && height >= minHeight && bytes <= maxSize;
    }
}
